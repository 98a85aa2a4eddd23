package org.telegram.messenger.core;

/**
 * Names the flag set of a package.
 */
final class fn0 {
    private fn0() {
    }

    static String a(String packageName) {
        return packageName;
    }
}
