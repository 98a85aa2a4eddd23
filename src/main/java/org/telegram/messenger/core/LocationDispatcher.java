/*
 * Bridges location updates to a Play services listener kept in a ListenerHolder.
 */
package org.telegram.messenger.core;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

/**
 * Hands each new location to the held location listener.
 */
final class LocationDispatcher {
    private final ListenerHolder<LocationListener> holder;

    LocationDispatcher(ListenerHolder<LocationListener> holder) {
        this.holder = holder;
    }

    void onLocationChanged(Location location) {
        // Each update is wrapped, with this dispatcher, in a new LocationNotifier and handed to
        // the holder, which delivers it to its listener.
        holder.notifyListener(new LocationNotifier(this, location));
    }
}
