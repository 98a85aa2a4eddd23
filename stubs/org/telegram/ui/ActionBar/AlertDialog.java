// Stand-in for the host app's alert dialog: its builder hands on to Android's.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /**
         * Returns nothing, unlike the host app, whose setters return the builder for chaining.
         */
        public void setTitle(CharSequence title) {
            builder.setTitle(title);
        }

        public void setMessage(CharSequence message) {
            builder.setMessage(message);
        }

        public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
        }

        public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
        }

        public android.app.AlertDialog show() {
            return builder.show();
        }
    }
}
