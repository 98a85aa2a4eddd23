// Stand-in for the host app's contact picker: lists the users the messages controller holds; a
// tap hands the user to the delegate.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.UserCell;

public class ContactsActivity extends BaseFragment {
    public interface ContactsActivityDelegate {
        void didSelectContact(TLRPC.User user, String param, ContactsActivity activity);
    }

    private ContactsActivityDelegate delegate;

    public ContactsActivity(Bundle args) {
        super(args);
    }

    public void setDelegate(ContactsActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Contacts");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                finishFragment();
            }
        });
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xffffffff);
        // The host app's picker shows contacts in sorted sections with search; here each user the
        // controller returns gets one plain row, in the order returned.
        for (TLRPC.User user : getAccountInstance().getMessagesController().getUsers()) {
            UserCell cell = new UserCell(context, 0, 0, false);
            cell.setData(user, null, null, 0);
            cell.setOnClickListener(v -> {
                if (arguments.getBoolean("destroyAfterSelect", false)) {
                    finishFragment();
                }
                delegate.didSelectContact(user, null, this);
            });
            list.addView(cell);
        }
        fragmentView = list;
        return fragmentView;
    }
}
