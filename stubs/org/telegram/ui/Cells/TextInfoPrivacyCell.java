// Stand-in for the host app's list cell: a help or footer text.
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class TextInfoPrivacyCell extends FrameLayout {
    private final TextView textView;

    public TextInfoPrivacyCell(Context context) {
        this(context, 21);
    }

    public TextInfoPrivacyCell(Context context, int padding) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(14);
        // The gray is a fixed value, whereas the host app's cell takes its text color from the
        // current theme.
        textView.setTextColor(0xff808080);
        textView.setPadding(AndroidUtilities.dp(padding), AndroidUtilities.dp(10), AndroidUtilities.dp(padding), AndroidUtilities.dp(16));
        addView(textView, new LayoutParams(-1, -2));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
