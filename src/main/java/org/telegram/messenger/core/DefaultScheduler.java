/*
 * Queues a dispatch job on the executor. The job writes the options to the store and then calls
 * the callback exactly once: with the thrown exception if persist failed, otherwise with null. The
 * callback runs on whichever thread the executor uses.
 */
package org.telegram.messenger.core;

import java.util.concurrent.Executor;

/**
 * Has its executor persist scheduling options through a store, then tells the callback the
 * outcome: null, or the failure.
 */
final class DefaultScheduler {
    private final Executor executor;

    DefaultScheduler(Executor executor) {
        this.executor = executor;
    }

    void schedule(OptionsStore store, ScheduleOptions options, ScheduleCallback callback) {
        executor.execute(DispatchRunnable.create(this, store, callback, options));
    }

    static void dispatch(DefaultScheduler scheduler, OptionsStore store, ScheduleCallback callback, ScheduleOptions options) {
        try {
            store.persist(options);
        } catch (Exception e) {
            callback.onSchedule(e);
            // The early return keeps a failed persist from also being reported as a success.
            return;
        }
        callback.onSchedule(null);
    }
}
