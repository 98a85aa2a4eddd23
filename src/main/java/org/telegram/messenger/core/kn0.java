package org.telegram.messenger.core;

/**
 * Makes the flags of one flag set.
 */
final class kn0 {
    private final String set;

    kn0(String set) {
        this.set = set;
    }

    en0<Boolean> d(String name, boolean defaultValue) {
        return new en0<>(set, name, defaultValue);
    }

    en0<Long> b(String name, long defaultValue) {
        return new en0<>(set, name, defaultValue);
    }
}
