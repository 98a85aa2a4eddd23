// Stand-in for the host app's bottom sheet: a dialog with a title over a custom view.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class BottomSheet extends Dialog {
    public BottomSheet(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private View customView;
        private boolean topPadding = true;
        private boolean bottomPadding = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * big is ignored; the host app uses it to pick a larger title style.
         */
        public void setTitle(CharSequence title, boolean big) {
            this.title = title;
        }

        /** Whether the sheet keeps its top padding. */
        public void c(boolean value) {
            topPadding = value;
        }

        /** Whether the sheet keeps its bottom padding. */
        public void d(boolean value) {
            bottomPadding = value;
        }

        public void setCustomView(View view) {
            customView = view;
        }

        public BottomSheet create() {
            BottomSheet sheet = new BottomSheet(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            layout.setPadding(0, topPadding ? AndroidUtilities.dp(8) : 0, 0, bottomPadding ? AndroidUtilities.dp(8) : 0);
            // The title view is added even for a null title, where the host app adds none.
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            layout.addView(titleView);
            layout.addView(customView);
            sheet.setContentView(layout);
            sheet.getWindow().setLayout(-1, -2);
            sheet.getWindow().setGravity(android.view.Gravity.BOTTOM);
            return sheet;
        }
    }

    public static class BottomSheetCell extends FrameLayout {
        private final TextView textView;

        /**
         * type is ignored, unlike the host app, which lays out the cell by it.
         */
        public BottomSheetCell(Context context, int type) {
            super(context);
            textView = new TextView(context);
            textView.setTextSize(16);
            addView(textView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        }

        public void setTextAndIcon(CharSequence text, int icon) {
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }
    }
}
