/*
 * A settings screen whose title key and resource id are both Font.
 */
package org.telegram.messenger.core;

import org.telegram.messenger.R;

public class FontSettingsFragment extends TitledSettingsFragment {
    public FontSettingsFragment() {
        super("Font", R.string.Font);
    }
}
