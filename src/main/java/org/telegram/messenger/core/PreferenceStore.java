/*
 * Static helpers over a private SharedPreferences file named by the caller; booleans are keyed by
 * an enum constant's name, so renaming a constant loses its stored value.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file behind a settings store. Each enum constant is stored under its
 * name; an unset boolean reads false.
 */
final class PreferenceStore {
    private PreferenceStore() {
    }

    static SharedPreferences open(String file) {
        return AppHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static boolean isEnabled(String file, Enum<?> key) {
        return open(file).getBoolean(key.name(), false);
    }

    /**
     * Flips the stored value, stores it and returns the new value.
     */
    static boolean toggle(String file, Enum<?> key) {
        boolean value = !isEnabled(file, key);
        // commit writes synchronously, so the flipped value is stored when toggle returns.
        open(file).edit().putBoolean(key.name(), value).commit();
        return value;
    }
}
