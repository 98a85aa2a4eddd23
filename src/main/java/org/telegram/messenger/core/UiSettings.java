/*
 * Named on/off switches stored in the "uisettings" file through PreferenceStore. An option reads
 * false until it is first toggled.
 */
package org.telegram.messenger.core;

/**
 * Stored on/off options of the chat screen's buttons and avatars.
 */
public final class UiSettings {
    private static final String FILE = "uisettings";

    public enum Option {
        SHOW_CHATMSG_STAR_BTN,
        SHOW_CHATMSG_CLOUDE_BTN,
        SHOW_CHATMSG_EDIT_BTN,
        SHOW_AVATAR_ALLTIME
    }

    private UiSettings() {
    }

    public static boolean isEnabled(Option option) {
        return PreferenceStore.isEnabled(FILE, option);
    }

    public static boolean toggle(Option option) {
        return PreferenceStore.toggle(FILE, option);
    }
}
