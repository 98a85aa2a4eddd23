/*
 * List row for one SpecificContactSettings entry. The constructor builds the views once: the name
 * on the left, and Edit and Delete texts on the right. setData must run on every bind, since it
 * sets the name and replaces both click listeners. The listeners forward the contact's user id to
 * the Delegate passed with it. getUserId returns the id from the last setData call.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * One stored contact: the contact's name, then an edit and a delete control.
 */
public class SpecificContactCell extends FrameLayout {
    public interface Delegate {
        void onEditClick(int id);

        void onDeleteClick(int id);
    }

    private final TextView nameView;
    private final TextView editView;
    private final TextView deleteView;
    private int userId;

    public SpecificContactCell(Context context) {
        super(context);
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(Theme.getColor("chats_name"));
        // The -2 sizes wrap the content; the name sits at the left, vertically centred, with a
        // left margin of 21.
        addView(nameView, LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 0, 0));

        LinearLayout controls = new LinearLayout(context);
        editView = control(context, LocaleController.getString("Edit", R.string.Edit));
        deleteView = control(context, LocaleController.getString("Delete", R.string.Delete));
        controls.addView(editView);
        controls.addView(deleteView);
        // The two controls share one horizontal LinearLayout, placed on the right with a right
        // margin of 8.
        addView(controls, LayoutHelper.createFrame(-2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 8, 0));
        // Keeps the row at least 56 dp tall even though every child only wraps its content.
        setMinimumHeight(AndroidUtilities.dp(56));
    }

    private static TextView control(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Theme.getColor("windowBackgroundWhiteBlueButton"));
        view.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16));
        return view;
    }

    public void setData(SpecificContactSettings settings, Delegate delegate) {
        userId = settings.userId;
        // The name always comes from account 0.
        TLRPC.User user = MessagesController.getInstance(0).getUser(userId);
        // When getUser returns null, the raw id is shown instead, e.g. "12345". last_name is added
        // after a space only when it is non-null, so a user with first name Ann and no last name
        // shows "Ann".
        nameView.setText(user == null ? String.valueOf(userId)
                : user.first_name + (user.last_name == null ? "" : " " + user.last_name));
        // The lambdas read the userId field at click time, not a copy, so after a rebind a tap
        // reports the newly bound id.
        editView.setOnClickListener(v -> delegate.onEditClick(userId));
        deleteView.setOnClickListener(v -> delegate.onDeleteClick(userId));
    }

    public int getUserId() {
        return userId;
    }
}
