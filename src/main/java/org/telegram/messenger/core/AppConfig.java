/*
 * Reads typed values from the "appconfig" preference store. Booleans go through
 * PreferenceStore.isEnabled with the Key itself, and ints, longs and strings are read by the
 * constant's name with a default of 0 or null.
 */
package org.telegram.messenger.core;

/**
 * The app's configuration values; unset numbers read 0, unset strings null.
 */
public final class AppConfig {
    private static final String FILE = "appconfig";

    public enum Key {
        ADMOB_ENABLED,
        ADMOB_DELAY,
        APP_INSTALL_TIME,
        DROPBOX_CLIENT,
        DROPBOX_TOKEN,
        TV_CATEGORIES_URL
    }

    private AppConfig() {
    }

    public static boolean getBoolean(Key key) {
        return PreferenceStore.isEnabled(FILE, key);
    }

    public static int getInt(Key key) {
        // The stored key is the enum constant's name, so renaming a constant leaves its stored
        // value unreachable.
        return PreferenceStore.open(FILE).getInt(key.name(), 0);
    }

    public static long getLong(Key key) {
        return PreferenceStore.open(FILE).getLong(key.name(), 0);
    }

    public static String getString(Key key) {
        return PreferenceStore.open(FILE).getString(key.name(), null);
    }
}
