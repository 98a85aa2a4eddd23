/*
 * A settings screen whose title key and resource id are both GhostSettings.
 */
package org.telegram.messenger.core;

import org.telegram.messenger.R;

public class GhostSettingsFragment extends TitledSettingsFragment {
    public GhostSettingsFragment() {
        super("GhostSettings", R.string.GhostSettings);
    }
}
