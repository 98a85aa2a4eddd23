/*
 * Holder with final fields for a status message, payload, code and raw bytes, assigned as given by
 * the constructor.
 */
package org.telegram.messenger.core;

/**
 * A status as StatusCreator reads it from a parcel.
 */
public class StatusEntry {
    public final String message;
    public final StatusPayload payload;
    public final int code;
    public final byte[] data;

    public StatusEntry(String message, StatusPayload payload, int code, byte[] data) {
        this.message = message;
        this.payload = payload;
        this.code = code;
        this.data = data;
    }
}
