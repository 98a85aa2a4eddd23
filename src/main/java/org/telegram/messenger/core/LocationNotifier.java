/*
 * Notifier for a ListenerHolder that hands one fixed Location to a LocationListener. The
 * dispatcher argument is not stored, and a failed notification is ignored.
 */
package org.telegram.messenger.core;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

final class LocationNotifier implements ListenerHolder.Notifier {
    final Location location;

    LocationNotifier(LocationDispatcher dispatcher, Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationListener) obj).onLocationChanged(this.location);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
