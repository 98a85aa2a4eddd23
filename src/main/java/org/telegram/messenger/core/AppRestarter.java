/*
 * Starts the package's launcher activity as the root of a fresh task, then ends the JVM with
 * status 0.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app: its launch activity in a new, cleared task, then the end of this process.
 */
public final class AppRestarter {
    private AppRestarter() {
    }

    public static void restart(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
        // exit does not return, so no code placed after restart in a caller ever runs.
        Runtime.getRuntime().exit(0);
    }
}
