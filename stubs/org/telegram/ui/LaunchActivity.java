// Stand-in for the host app's launch activity: holds the fragment container and opens a plain
// menu, as the host's side menu would, with a row for each of the add-on's entry screens.
package org.telegram.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.core.LiveTvFragment;
import org.telegram.messenger.core.SettingsFragment;
import org.telegram.messenger.core.SpecificContactsActivity;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.FragmentContainer;
import org.telegram.ui.Cells.TextCell;

public class LaunchActivity extends Activity {
    public static LaunchActivity instance;
    public FragmentContainer container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        container = new FragmentContainer(this);
        setContentView(container);
        container.presentFragment(new MenuFragment(), false);
    }

    @Override
    public void onBackPressed() {
        if (!container.onBackPressed()) {
            finish();
        }
    }

    public static class MenuFragment extends BaseFragment {
        @Override
        public View createView(Context context) {
            actionBar.setTitle(LocaleController.getString("AppName", R.string.AppName));
            LinearLayout menu = new LinearLayout(context);
            menu.setOrientation(LinearLayout.VERTICAL);
            menu.setBackgroundColor(0xffffffff);
            addRow(menu, R.string.MySettings, R.drawable.menu_themes, SettingsFragment::new);
            addRow(menu, R.string.LiveTV, R.drawable.menu_folders, LiveTvFragment::new);
            addRow(menu, R.string.SpecificContacts, R.drawable.menu_chats, SpecificContactsActivity::new);
            fragmentView = menu;
            return fragmentView;
        }

        private void addRow(LinearLayout menu, int text, int icon, java.util.function.Supplier<BaseFragment> screen) {
            TextCell row = new TextCell(menu.getContext());
            row.setTextAndIcon(LocaleController.getString(null, text), icon, true);
            row.setOnClickListener(v -> presentFragment(screen.get()));
            menu.addView(row);
        }
    }
}
