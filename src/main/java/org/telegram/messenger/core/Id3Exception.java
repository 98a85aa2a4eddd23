/*
 * A checked exception that carries only a message and is raised when data fails ID3 parsing.
 */
package org.telegram.messenger.core;

/**
 * The data is not a readable ID3 tag.
 */
public class Id3Exception extends Exception {
    public Id3Exception(String message) {
        super(message);
    }
}
