/*
 * Holds just the major version byte that Id3Reader reads after the "ID3" marker.
 */
package org.telegram.messenger.core;

/**
 * The header of an ID3v2 tag.
 */
public class Id3TagHeader {
    private final int version;

    public Id3TagHeader(int version) {
        this.version = version;
    }

    /**
     * The major version: 2, 3 or 4 for ID3v2.2, 2.3 and 2.4.
     */
    public int getVersion() {
        return version;
    }
}
