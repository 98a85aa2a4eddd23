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

    void schedule(ns store, is options, kr callback) {
        executor.execute(DispatchRunnable.create(this, store, callback, options));
    }

    static void access$5300(DefaultScheduler scheduler, ns store, kr callback, is options) {
        try {
            store.persist(options);
        } catch (Exception e) {
            callback.onSchedule(e);
            return;
        }
        callback.onSchedule(null);
    }
}
