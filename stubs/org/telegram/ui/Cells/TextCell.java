// Stand-in for the host app's list cell: a text with its icon on the left.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class TextCell extends TextView {
    public TextCell(Context context) {
        super(context);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        setCompoundDrawablePadding(AndroidUtilities.dp(29));
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(16);
        setTextColor(0xff222222);
    }

    /**
     * The divider flag is ignored here, while the host app's cell draws a bottom divider when it
     * is true.
     */
    public void setTextAndIcon(String text, int resId, boolean divider) {
        setText(text);
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
