// Stand-in for the host app's list cell: a user's name and a status line.
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;

public class UserCell extends TextView {
    public UserCell(Context context, int padding, int checkbox, boolean admin) {
        super(context);
        setPadding(AndroidUtilities.dp(21 + padding), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(10));
        setTextSize(16);
        setTextColor(0xff222222);
    }

    /**
     * The name and resId arguments are ignored here, while the host app's cell shows a non-null
     * name in place of the user's own.
     */
    public void setData(TLRPC.User user, CharSequence name, CharSequence status, int resId) {
        String userName = user.first_name + (user.last_name == null ? "" : " " + user.last_name);
        setText(status == null ? userName : userName + "\n" + status);
    }
}
