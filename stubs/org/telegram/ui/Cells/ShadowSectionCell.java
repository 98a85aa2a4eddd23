// Stand-in for the host app's list cell of that name: an empty row.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

/**
 * Has no background here, unlike the host app's cell, which draws a shadowed section gap.
 */
public class ShadowSectionCell extends View {
    public ShadowSectionCell(Context context) {
        super(context);
    }
}
