/*
 * A settings screen whose title key and resource id are both ChatSettings, passed to the parent
 * constructor.
 */
package org.telegram.messenger.core;

import org.telegram.messenger.R;

public class ChatSettingsFragment extends TitledSettingsFragment {
    public ChatSettingsFragment() {
        super("ChatSettings", R.string.ChatSettings);
    }
}
