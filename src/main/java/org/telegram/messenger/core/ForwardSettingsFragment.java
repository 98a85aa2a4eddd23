/*
 * A settings screen whose title key and resource id are both ProForwardSetting.
 */
package org.telegram.messenger.core;

import org.telegram.messenger.R;

public class ForwardSettingsFragment extends TitledSettingsFragment {
    public ForwardSettingsFragment() {
        super("ProForwardSetting", R.string.ProForwardSetting);
    }
}
