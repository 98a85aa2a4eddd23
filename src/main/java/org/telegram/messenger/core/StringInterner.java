/*
 * Bounded cache shared across threads that maps strings to their String.intern() instances. Once
 * 180 entries are reached, the whole map is cleared instead of evicting entries one by one.
 */
package org.telegram.messenger.core;

import java.util.concurrent.ConcurrentHashMap;

public final class StringInterner extends ConcurrentHashMap<String, String> {
    public static final StringInterner INSTANCE = new StringInterner();

    private final Object lock = new Object();

    private StringInterner() {
        super(180, 0.8f, 4);
    }

    public String intern(String str) {
        String interned = get(str);
        if (interned != null) {
            return interned;
        }
        // The size is rechecked under the lock so concurrent callers clear only once; adds that
        // race past the check can push the size slightly above 180.
        if (size() >= 180) {
            synchronized (lock) {
                if (size() >= 180) {
                    clear();
                }
            }
        }
        interned = str.intern();
        put(interned, interned);
        return interned;
    }
}
