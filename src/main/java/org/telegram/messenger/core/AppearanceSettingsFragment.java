/*
 * A settings screen whose title key and resource id are both GraphicSetting, passed to the parent
 * constructor.
 */
package org.telegram.messenger.core;

import org.telegram.messenger.R;

public class AppearanceSettingsFragment extends TitledSettingsFragment {
    public AppearanceSettingsFragment() {
        super("GraphicSetting", R.string.GraphicSetting);
    }
}
