/*
 * Parcelable with no state: writeToParcel writes nothing and CREATOR builds a fresh instance, so
 * every round trip gives an empty payload.
 */
package org.telegram.messenger.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payload of a status entry.
 */
public class StatusPayload implements Parcelable {
    public static final Creator<StatusPayload> CREATOR = new Creator<StatusPayload>() {
        @Override
        public StatusPayload createFromParcel(Parcel parcel) {
            // Reads no bytes; ParcelReader.createParcelable then moves the position to the field's
            // end.
            return new StatusPayload();
        }

        @Override
        public StatusPayload[] newArray(int size) {
            return new StatusPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
