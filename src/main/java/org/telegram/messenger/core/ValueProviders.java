/*
 * of wraps a constant; memoize wraps another provider and asks it at most once after a successful
 * call.
 */
package org.telegram.messenger.core;

/**
 * Providers of a fixed value, and providers that ask another one once.
 */
public final class ValueProviders {
    private ValueProviders() {
    }

    public static <T> ValueProvider<T> of(final T value) {
        return () -> value;
    }

    public static <T> ValueProvider<T> memoize(final ValueProvider<T> provider) {
        return new ValueProvider<T>() {
            private boolean known;
            private T value;

            // synchronized makes concurrent first calls wait, so provider.get runs only once.
            @Override
            public synchronized T get() {
                // The known flag, not a null check, marks the value as cached, so a null result is
                // cached too; if provider.get throws, known stays false and the next call tries
                // again.
                if (!known) {
                    value = provider.get();
                    known = true;
                }
                return value;
            }
        };
    }
}
