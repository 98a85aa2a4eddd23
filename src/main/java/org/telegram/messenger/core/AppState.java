/*
 * Holds one static task reference. It is volatile, so a write on one thread is seen by readers on
 * other threads.
 */
package org.telegram.messenger.core;

/**
 * The background task that is running now, so that a screen can stop it.
 */
public final class AppState {
    public static volatile BackgroundTask currentTask;

    private AppState() {
    }
}
