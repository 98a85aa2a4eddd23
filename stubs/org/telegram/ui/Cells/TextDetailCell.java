// Stand-in for the host app's list cell of that name: a text row.
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class TextDetailCell extends TextView {
    public TextDetailCell(Context context) {
        super(context);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        setTextSize(16);
    }
}
