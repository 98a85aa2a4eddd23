/*
 * Rebuilds a StatusEntry from a Parcel laid out as a header-delimited object. validateObjectHeader
 * gives the end position, fields are read by id until that position, and ensureAtEnd then checks
 * that reading stopped exactly there.
 */
package org.telegram.messenger.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        StatusPayload payload = null;
        byte[] bytes = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        String message = null;
        // Stays -1 when the parcel has no field 4, and message, payload and bytes stay null when
        // their fields are absent.
        int code = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    message = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    payload = ParcelReader.createParcelable(parcel, header, StatusPayload.CREATOR);
                    break;
                case 4:
                    code = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    bytes = ParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped using their own header, so parcels carrying extra
                    // fields still parse.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StatusEntry(message, payload, code, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusEntry[size];
    }
}
