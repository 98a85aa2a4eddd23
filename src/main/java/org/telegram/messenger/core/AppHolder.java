/*
 * Gives static access to the host app's application context, a main-thread poster and its launch
 * activity. Each is read from the host's static fields at call time, never cached.
 */
package org.telegram.messenger.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

/**
 * The host app's context, main thread and activity, as the add-on reaches them.
 */
public final class AppHolder {
    private AppHolder() {
    }

    public static Context getContext() {
        return ApplicationLoader.applicationContext;
    }

    public static void post(Runnable runnable) {
        // A new main-looper Handler is built on every call. The runnable runs later, even when the
        // caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The activity that shows the app.
     */
    public static Activity getActivity() {
        // Read on each call, so the result follows whatever LaunchActivity.instance holds at that
        // moment.
        return LaunchActivity.instance;
    }
}
