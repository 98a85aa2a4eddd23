// Stand-in for the host app's theme: a table of the colours the add-on names, and tinted drawables.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.HashMap;

public class Theme {
    private static final HashMap<String, Integer> colors = new HashMap<>();

    static {
        colors.put("avatar_backgroundActionBarBlue", 0xff527da3);
        colors.put("avatar_actionBarSelectorBlue", 0xff4c7399);
        colors.put("avatar_actionBarIconBlue", 0xffffffff);
        colors.put("chats_actionBackground", 0xff65a9e0);
        colors.put("chats_actionPressedBackground", 0xff3f8ccb);
        colors.put("chats_actionIcon", 0xffffffff);
        colors.put("chats_name", 0xff222222);
        colors.put("chats_pinnedOverlay", 0x08000000);
        colors.put("divider", 0xffd9d9d9);
        colors.put("windowBackgroundGray", 0xfff0f0f0);
        colors.put("windowBackgroundGrayShadow", 0xffe8e8e8);
        colors.put("windowBackgroundWhite", 0xffffffff);
        colors.put("windowBackgroundWhiteBlueButton", 0xff1e88d3);
        colors.put("windowBackgroundWhiteGrayText3", 0xff6d6d6d);
    }

    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color == null ? 0xff000000 : color;
    }

    public static Drawable getTintedDrawable(Context context, int resource, int color) {
        Drawable drawable = context.getResources().getDrawable(resource).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    public static Drawable getThemedDrawable(Context context, int resource, String key) {
        return getTintedDrawable(context, resource, getColor(key));
    }

    public static Drawable createSimpleSelectorCircleDrawable(int size, int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, circle(size, pressedColor));
        drawable.addState(new int[]{}, circle(size, color));
        return drawable;
    }

    private static Drawable circle(int size, int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        circle.getPaint().setColor(color);
        return circle;
    }

    /**
     * Pressed rows get a flat grey here, while the host app's selector is a ripple on Android 5.0
     * and later.
     */
    public static Drawable getSelectorDrawable(boolean whiteBackground) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xffd0d0d0));
        drawable.addState(new int[]{}, new ColorDrawable(whiteBackground ? 0xffffffff : 0));
        return drawable;
    }
}
