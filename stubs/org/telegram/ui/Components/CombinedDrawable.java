// Stand-in for the host app's combined drawable: an icon layered over a background.
package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public class CombinedDrawable extends LayerDrawable {
    public CombinedDrawable(Drawable background, Drawable icon) {
        this(background, icon, 0, 0);
    }

    public CombinedDrawable(Drawable background, Drawable icon, int left, int top) {
        super(new Drawable[]{background, icon});
        setLayerInset(1, left, top, 0, 0);
        setLayerGravity(1, Gravity.CENTER);
    }

    public void setFullsize(boolean fullsize) {
        setLayerGravity(1, fullsize ? Gravity.FILL : Gravity.CENTER);
    }

    public void setIconSize(int width, int height) {
        setLayerSize(1, width, height);
    }
}
