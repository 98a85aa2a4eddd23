/*
 * Closeable view of a file's bytes. It can report and cut its size, map a region to a ByteBuffer,
 * and copy a byte range to a writable channel.
 */
package org.telegram.messenger.core;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public interface FileBuffer extends Closeable {
    @Override
    void close() throws IOException;

    long size() throws IOException;

    ByteBuffer map(long position, long size) throws IOException;

    void truncate(long size) throws IOException;

    long transferTo(long position, long count, WritableByteChannel target) throws IOException;
}
