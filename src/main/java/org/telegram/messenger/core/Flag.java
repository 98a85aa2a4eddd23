/*
 * Each get reopens the store and looks the name up in its full map, so later writes are seen at
 * once and nothing is cached.
 */
package org.telegram.messenger.core;

/**
 * One flag, read afresh from the SharedPreferences file named after its flag set; its default
 * while unset.
 */
final class Flag<T> {
    private final String set;
    private final String name;
    private final T defaultValue;

    Flag(String set, String name, T defaultValue) {
        this.set = set;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    T get() {
        Object value = PreferenceStore.open(set).getAll().get(name);
        // Stored false or 0 is returned as is, and only a missing key gives the default. The cast
        // is unchecked, so a value of another type fails only where the caller uses it as T.
        return value == null ? defaultValue : (T) value;
    }
}
