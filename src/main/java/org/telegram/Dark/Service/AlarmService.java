/*
 * Sets up a wake-up alarm that starts this service every fifteen minutes. schedule must be called
 * with a context to arm it, and the service itself accepts no binding.
 */
package org.telegram.Dark.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that a repeating alarm starts while the specific-contacts service is on.
 */
public class AlarmService extends Service {
    public static void schedule(Context context) {
        // The same request code and intent yield the same PendingIntent, so a second call to
        // schedule replaces the earlier alarm instead of adding another.
        PendingIntent intent = PendingIntent.getService(context, 0, new Intent(context, AlarmService.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first start comes fifteen minutes from now, by wall-clock time, and wakes the
        // device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }
}
