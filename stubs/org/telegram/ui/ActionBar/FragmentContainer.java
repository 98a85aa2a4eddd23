// Stand-in for the host app's fragment container: a stack of screens, the top one shown.
package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.messenger.R;

import java.util.ArrayList;

public class FragmentContainer extends FrameLayout {
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();

    public FragmentContainer(android.content.Context context) {
        super(context);
    }

    public BaseFragment getTopFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        fragment.shadowDrawer = this;
        fragment.actionBar = new ActionBar(getContext());
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragment.fragmentView = fragment.createView(getContext());
        BaseFragment below = getTopFragment();
        fragments.add(fragment);
        if (removeLast) {
            fragments.remove(below);
        }
        // Views swap at once with no transition, and the screen below gets no pause or destroy
        // call, unlike the host app.
        showTop();
        return true;
    }

    public void closeFragment(BaseFragment fragment) {
        boolean wasTop = fragment == getTopFragment();
        fragments.remove(fragment);
        if (wasTop && !fragments.isEmpty()) {
            showTop();
        }
    }

    /** Hands a back press to the top screen; false when no screen is left. */
    public boolean onBackPressed() {
        BaseFragment top = getTopFragment();
        if (top != null && top.onBackPressed()) {
            closeFragment(top);
        }
        return !fragments.isEmpty();
    }

    private void showTop() {
        BaseFragment top = getTopFragment();
        removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        View content = top.fragmentView;
        if (top.actionBar.getAddToContainer()) {
            params.topMargin = ActionBar.getCurrentActionBarHeight();
        }
        detach(content);
        addView(content, params);
        if (top.actionBar.getAddToContainer()) {
            detach(top.actionBar);
            addView(top.actionBar, new FrameLayout.LayoutParams(-1, ActionBar.getCurrentActionBarHeight()));
        }
        top.onResume();
    }

    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void drawHeaderShadow(Canvas canvas, int y) {
        Drawable shadow = getResources().getDrawable(R.drawable.header_shadow);
        shadow.setBounds(0, y, getMeasuredWidth(), y + shadow.getIntrinsicHeight());
        shadow.draw(canvas);
    }
}
