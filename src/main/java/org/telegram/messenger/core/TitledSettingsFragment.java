/*
 * Base for settings screens. A subclass passes its title's string key and resource id, and
 * createView colours the inherited action bar, sets that title and makes its back button finish
 * the fragment. It returns an empty grey FrameLayout as fragmentView.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/**
 * A settings screen opened from the hub: an action bar titled with its row's string, whose back
 * button closes it.
 */
public abstract class TitledSettingsFragment extends BaseFragment {
    private final String titleKey;
    private final int titleRes;

    protected TitledSettingsFragment(String titleKey, int titleRes) {
        this.titleKey = titleKey;
        this.titleRes = titleRes;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackgroundColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        actionBar.setItemsColor(Theme.getColor("avatar_actionBarIconBlue"), false);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(titleKey, titleRes));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for its back button; all other item ids are
                // ignored here.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // The frame starts empty; content has to be added to fragmentView after this method has
        // created it.
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        return fragmentView;
    }
}
