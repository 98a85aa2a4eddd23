// Stand-in for the host app's chat screen: shows whose chat it opened.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatActivity extends BaseFragment {
    public ChatActivity(Bundle args) {
        super(args);
    }

    public int getUserId() {
        return arguments.getInt("user_id");
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(getAccountInstance().getMessagesController().getUser(getUserId()).first_name);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                finishFragment();
            }
        });
        // A single text view stands in for the message list and input field that the host app's
        // chat screen builds.
        TextView text = new TextView(context);
        text.setText("Chat with user " + getUserId());
        text.setBackgroundColor(0xffffffff);
        fragmentView = text;
        return fragmentView;
    }
}
