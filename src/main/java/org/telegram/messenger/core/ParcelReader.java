/*
 * Static helpers that a Parcelable creator calls in a fixed order. First comes
 * validateObjectHeader, which checks the object id and returns where the object ends. Then, for
 * each field, readHeader is followed by getFieldId to choose a reader, and then one of the read
 * methods or skipUnknownField. Last comes ensureAtEnd with the end that was returned at the start.
 * Every field reader leaves the parcel at that field's end, so the only shared state is the
 * parcel's data position.
 */
package org.telegram.messenger.core;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the safe-parcel layout: an object header holding the object's length, then fields, each
 * after a header int with the field id in its low 16 bits and the size in its high 16 bits, or
 * 0xffff there and the size in the next int.
 */
public final class ParcelReader {
    private static final int OBJECT_HEADER = 0x4f45;

    private ParcelReader() {
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * For header 0x00080003 this gives field id 3.
     */
    public static int getFieldId(int header) {
        return header & 0xffff;
    }

    /**
     * Reads the field's size and returns the position after the field.
     */
    private static int fieldEnd(Parcel parcel, int header) {
        // For header 0x00080003 the size is 8 and nothing more is read; for 0xffff0003 the next
        // int is read as the size, so the data starts after that extra int.
        int size = (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : parcel.readInt();
        // The end is counted from the current position, which is after the header and any extra
        // size int, so it spans only the field's data.
        int end = parcel.dataPosition() + size;
        // A negative size from the extra int, or a field reaching beyond the parcel's data, is
        // rejected before any value is read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("field of size " + size + " runs past the end");
        }
        return end;
    }

    /**
     * The returned end must be kept by the caller and passed to ensureAtEnd once all fields are
     * read.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new BadParcelableException("bad object header " + Integer.toHexString(header));
        }
        return fieldEnd(parcel, header);
    }

    public static String createString(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        String value = parcel.readString();
        // Jumping to end, rather than trusting what readString consumed, keeps the parcel on the
        // next header even when the field holds more bytes than the value used; the other readers
        // below do the same.
        parcel.setDataPosition(end);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = fieldEnd(parcel, header);
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static int readInt(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        // Moves past the data without reading it, so an id the caller does not handle still leaves
        // it aligned on the next header.
        parcel.setDataPosition(fieldEnd(parcel, header));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // A mismatch means the fields read did not fill the object exactly.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("object ends at " + parcel.dataPosition() + ", not " + end);
        }
    }
}
