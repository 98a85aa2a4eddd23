/*
 * Binds one set name so that every flag it makes reads the same store. The two methods differ only
 * in the boxed type of the default.
 */
package org.telegram.messenger.core;

/**
 * Makes the flags of one flag set.
 */
final class FlagFactory {
    private final String set;

    FlagFactory(String set) {
        this.set = set;
    }

    Flag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return new Flag<>(set, name, defaultValue);
    }

    Flag<Long> longFlag(String name, long defaultValue) {
        return new Flag<>(set, name, defaultValue);
    }
}
