/*
 * A single method that returns milliseconds; the point that time counts from is left to each
 * implementation.
 */
package org.telegram.messenger.core;

/**
 * A source of time in milliseconds.
 */
public interface Clock {
    long getTime();
}
