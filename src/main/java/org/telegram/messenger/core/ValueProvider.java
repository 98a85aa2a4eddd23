/*
 * No-argument supplier with no checked exceptions.
 */
package org.telegram.messenger.core;

/**
 * Supplies a value.
 */
public interface ValueProvider<T> {
    T get();
}
