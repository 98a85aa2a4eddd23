/*
 * All reads go through readByte, so position always equals the bytes consumed, and the end of the
 * stream shows up as EOFException from every method.
 */
package org.telegram.messenger.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the big-endian fields of an ID3 tag and counts the bytes read.
 */
public class Id3Input {
    private final InputStream in;
    private long position;

    public Id3Input(InputStream in) {
        this.in = in;
    }

    public long getPosition() {
        return position;
    }

    public byte readByte() throws IOException {
        int value = in.read();
        if (value < 0) {
            throw new EOFException();
        }
        // Counted only after a byte is actually returned. At end of stream, position is left
        // unchanged.
        position++;
        return (byte) value;
    }

    public byte[] readBytes(int count) throws IOException {
        // A negative count throws NegativeArraySizeException before anything is read. If the
        // stream ends partway, the bytes read so far are discarded but stay counted in position.
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = readByte();
        }
        return bytes;
    }

    public int readInt() throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // The & 0xff undoes sign extension, so the byte 0x80 adds 128, not -128. For example,
            // the bytes 00 00 01 02 give 258.
            value = value << 8 | readByte() & 0xff;
        }
        return value;
    }

    /**
     * Four bytes of seven bits each, the highest first.
     */
    public int readSyncsafeInt() throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Only the low seven bits of each byte count. For example, 00 00 02 01 gives 2 × 128 +
            // 1 = 257, and the largest possible result is 268435455.
            value = value << 7 | readByte() & 0x7f;
        }
        return value;
    }
}
