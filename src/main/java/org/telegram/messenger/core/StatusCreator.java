package org.telegram.messenger.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        StatusPayload payload = null;
        byte[] bytes = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    str = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    payload = ParcelReader.createParcelable(parcel, header, StatusPayload.CREATOR);
                    break;
                case 4:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    bytes = ParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StatusEntry(str, payload, i, bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusEntry[i];
    }
}
