// Stand-in for the host app's list cell: a text with a switch; the cell, not the switch, takes taps.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class TextCheckCell extends LinearLayout {
    private final TextView textView;
    private final Switch checkBox;

    public TextCheckCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(0xff222222);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(0, -2, 1));
        checkBox = new Switch(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
    }

    /**
     * The divider flag is ignored in this stub, while the host app's cell draws a divider line
     * under the row when it is true.
     */
    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        checkBox.setChecked(checked);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
