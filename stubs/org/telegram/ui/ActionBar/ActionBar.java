// Stand-in for the host app's action bar: a back button and a title.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class ActionBar extends FrameLayout {
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    private final ImageView backButton;
    private final TextView titleView;
    private ActionBarMenuOnItemClick menuOnItemClick;
    private boolean addToContainer = true;
    private boolean occupyStatusBar = true;

    public ActionBar(Context context) {
        super(context);
        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setContentDescription("Back");
        backButton.setOnClickListener(v -> {
            if (menuOnItemClick != null) {
                menuOnItemClick.onItemClick(-1);
            }
        });
        addView(backButton, LayoutHelper.createFrame(56, 56, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTextColor(0xffffffff);
        addView(titleView, LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL, 72, 0, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always the bar height, ignoring occupyStatusBar, unlike the host app,
        // which adds the status bar height when it is set.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getCurrentActionBarHeight(), MeasureSpec.EXACTLY));
    }

    public static int getCurrentActionBarHeight() {
        // Always 56dp; the host app uses other heights on tablets and in landscape.
        return AndroidUtilities.dp(56);
    }

    public void setItemsBackgroundColor(int color, boolean isActionMode) {
        // A plain colour here; the host app makes a selector drawable from it.
        backButton.setBackgroundColor(color);
    }

    public void setItemsColor(int color, boolean isActionMode) {
        backButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        titleView.setTextColor(color);
    }

    public void setBackButtonImage(int resource) {
        backButton.setImageResource(resource);
    }

    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public boolean getAddToContainer() {
        return addToContainer;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOccupyStatusBar(boolean value) {
        occupyStatusBar = value;
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }

    public boolean getCastShadows() {
        return true;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        menuOnItemClick = listener;
    }
}
