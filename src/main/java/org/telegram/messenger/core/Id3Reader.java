/*
 * Checks that the stream opens an ID3v2 tag, keeps the major version and shares one Id3Input, so
 * frame reading continues where the header ended.
 */
package org.telegram.messenger.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the 10-byte ID3v2 tag header ("ID3", version, revision, flags, syncsafe size) and leaves
 * the input on the first frame.
 */
public class Id3Reader {
    private final Id3Input input;
    private final Id3TagHeader tagHeader;

    public Id3Reader(InputStream in) throws IOException, Id3Exception {
        input = new Id3Input(in);
        // Any other three bytes throw Id3Exception.
        if (!"ID3".equals(new String(input.readBytes(3), "ISO-8859-1"))) {
            throw new Id3Exception("not an ID3v2 tag");
        }
        tagHeader = new Id3TagHeader(input.readByte());
        input.readBytes(2);
        // The size is read only to move past it; it is not kept.
        input.readSyncsafeInt();
    }

    public Id3TagHeader getTagHeader() {
        return tagHeader;
    }

    public Id3Input getInput() {
        return input;
    }

    public long getPosition() {
        return input.getPosition();
    }
}
