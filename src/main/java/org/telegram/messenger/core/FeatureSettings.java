/*
 * Reads and flips the add-on's feature switches in the "featuresettings" preference store. Both
 * operations pass the file name and the Key straight to PreferenceStore.
 */
package org.telegram.messenger.core;

/**
 * Stored on/off switches of the add-on's features.
 */
public final class FeatureSettings {
    private static final String FILE = "featuresettings";

    public enum Key {
        GHOST_SYSTEM_ENABLED,
        SPECIFIC_CONTACTS_ENABLED,
        SPECIFIC_CONTACTS_SERVICE_ENABLED
    }

    private FeatureSettings() {
    }

    public static boolean isEnabled(Key key) {
        return PreferenceStore.isEnabled(FILE, key);
    }

    public static boolean toggle(Key key) {
        // The returned boolean is whatever PreferenceStore.toggle returns.
        return PreferenceStore.toggle(FILE, key);
    }
}
