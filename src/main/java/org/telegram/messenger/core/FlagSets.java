/*
 * Maps a package name to its flag set name, which is the package name unchanged.
 */
package org.telegram.messenger.core;

/**
 * Names the flag set of a package.
 */
final class FlagSets {
    private FlagSets() {
    }

    static String forPackage(String packageName) {
        return packageName;
    }
}
