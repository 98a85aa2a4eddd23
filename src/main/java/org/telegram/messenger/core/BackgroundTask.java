/*
 * Each task owns one thread that runs the callable and posts either onResult or onError to the
 * main thread through AppHolder.post. stop sets a flag that every posted runnable checks before it
 * runs and also interrupts the thread, so a stop before delivery suppresses both callbacks.
 */
package org.telegram.messenger.core;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.telegram.messenger.FileLog;

/**
 * Runs its work off the main thread and hands the result, or the failure, to the main thread.
 * Once stopped, it hands on nothing.
 */
public class BackgroundTask<T> {
    private final Thread thread;
    private volatile boolean stopped;

    public BackgroundTask(Callable<T> work, Consumer<T> onResult, Runnable onError) {
        // The thread is only built here. start must be called, and only once, since Thread.start
        // throws on a second call.
        thread = new Thread(() -> {
            try {
                T result = work.call();
                deliver(() -> onResult.accept(result));
            } catch (Exception e) {
                FileLog.e(e);
                deliver(onError);
            }
        });
    }

    private void deliver(Runnable runnable) {
        AppHolder.post(() -> {
            // Checked on the main thread when the post runs, not when it is queued, so a stop that
            // falls between the two still suppresses delivery.
            if (!stopped) {
                runnable.run();
            }
        });
    }

    public void start() {
        thread.start();
    }

    public void stop() {
        stopped = true;
        thread.interrupt();
    }
}
