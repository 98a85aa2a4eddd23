/*
 * Clock reporting milliseconds since boot, including time spent asleep.
 */
package org.telegram.messenger.core;

import android.os.SystemClock;

public class RealtimeClock implements Clock {
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
