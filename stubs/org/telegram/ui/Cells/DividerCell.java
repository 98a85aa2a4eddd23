// Stand-in for the host app's list cell of that name: an empty row.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing here, unlike the host app's cell, which draws a divider line.
 */
public class DividerCell extends View {
    public DividerCell(Context context) {
        super(context);
    }
}
