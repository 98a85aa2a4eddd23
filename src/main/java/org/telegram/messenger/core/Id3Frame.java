package org.telegram.messenger.core;

import java.io.IOException;

/**
 * Class representing an ID3 frame.
 */
public class Id3Frame {
	private int size;
	private int dataLength;
	private String id;
	private boolean unsynchronised;
	private boolean hasDataLength;
	private boolean compressed;
	private boolean encrypted;
	// Size of frame in bytes.
	private int frameSize;

	/**
	 * Create an ID3Frame from the provided reader. Assumes that the reader is on the first
	 * byte of the frame id.
	 */
	public Id3Frame(Id3Reader reader) throws IOException, Id3Exception {
		// frameSize is measured from this position, so it counts every header byte read below.
		long start = reader.getPosition();
		Id3Input input = reader.getInput();

		// ID3v2.2 ids are 3 characters; later versions use 4.
		id = (reader.getTagHeader().getVersion() == 2) ? new String(input.readBytes(3), "ISO-8859-1") : new String(input.readBytes(4), "ISO-8859-1");
		// v2.2 size is 24-bit big-endian: bytes 00 01 02 give 258. v2.3 uses a plain 32-bit int;
		// other versions use a syncsafe int.
		size = (reader.getTagHeader().getVersion() == 2)
				? (input.readByte() & 0xff) << 16 | (input.readByte() & 0xff) << 8 | input.readByte() & 0xff
				: (reader.getTagHeader().getVersion() == 3) ? input.readInt() : input.readSyncsafeInt();

		// If we are below 2.3 we have no more information here to read.
		if (reader.getTagHeader().getVersion() > 2) {
			// The first flag byte is read and dropped; only the second one is kept.
			input.readByte();
			byte flags = input.readByte();

			int unsyncFlag, compressedFlag, dataLengthFlag,
					encryptedFlag, extraBytesFlag;
			if (reader.getTagHeader().getVersion() == 3) {
				unsyncFlag = 0;
				extraBytesFlag = 32;
				compressedFlag = 128;
				encryptedFlag = 64;
				dataLengthFlag = 128;
			} else {
				unsyncFlag = 2;
				extraBytesFlag = 64;
				compressedFlag = 8;
				encryptedFlag = 4;
				dataLengthFlag = 1;
			}

			// Each bit value differs between v2.3 and later versions. In v2.3 unsyncFlag is 0,
			// so unsynchronised is always false there, and a compressed frame carries the data length.
			unsynchronised = (flags & unsyncFlag) != 0;
			compressed = (flags & compressedFlag) != 0;
			encrypted = (flags & encryptedFlag) != 0;
			hasDataLength = (flags & dataLengthFlag) != 0;

			// Version 2.3 has its own flag layout.
			if (reader.getTagHeader().getVersion() == 3) {
				if (hasDataLength) {
					dataLength = input.readInt();
					size -= 4;
				}
				if (encrypted) {
					// 1 byte (not sure what this is).
					input.readByte();
					size--;
				}
				if ((flags & extraBytesFlag) != 0) {
					// 1 byte (not sure what this is).
					input.readByte();
					size--;
				}
			} else {
				if ((flags & extraBytesFlag) != 0) {
					// 1 byte (not sure what this is).
					input.readByte();
					size--;
				}
				if (encrypted) {
					// 1 byte (not sure what this is).
					input.readByte();
					size--;
				}
				if ((flags & dataLengthFlag) != 0) {
					dataLength = input.readSyncsafeInt();
					size -= 4;
				}
			}
		}
		// Header length in bytes: 6 for v2.2 (3 id + 3 size), and 10 for later versions when no
		// extra fields are present.
		frameSize = (int) (reader.getPosition() - start);
	}

	/**
	 * Return string representation of object.
	 */
	@Override
	public String toString() {
		return String.format("%s[id=%s, bodysize=%d]", Id3Frame.class.getSimpleName(), id, size);
	}

	/**
	 * Return body size for this tag.
	 */
	public int getBodySize() {
		return size;
	}

	/**
	 * Get data length value associated with frame.
	 */
	public int getDataLength() {
		return dataLength;
	}

	/**
	 * Return the name of this tag
	 */
	public String getId() {
		return id;
	}

	/**
	 * Get frame size (known value, dependent on version)
	 */
	public int getFrameSize() {
		return frameSize;
	}

	/**
	 * Whether not synchronization has been applied.
	 *
	 * @return boolean
	 */
	public boolean isUnsynchronised() {
		return unsynchronised;
	}

	/**
	 * Whether this frame has data length indicator.
	 *
	 * @return boolean
	 */
	public boolean hasDataLengthIndicator() {
		return hasDataLength;
	}

	/**
	 * Returns whether this is a padded frame.
	 *
	 * @return the padded
	 */
	public boolean isPadding() {
		// True only when every id character is NUL and the body size is 0.
		for (int i = 0; i < id.length(); i++) {
			if (id.charAt(i) != '\0') {
				return false;
			}
		}
		return size == 0;
	}

	/**
	 * Where the frame is encrypted.
	 *
	 * @return boolean
	 */
	public boolean isEncrypted() {
		return encrypted;
	}

	/**
	 * Check if the frame has valid Id.
	 *
	 * @return boolean
	 */
	public boolean hasValidId() {
		// Ids may hold only A-Z and 0-9, and the body size must be positive.
		for (int i = 0; i < id.length(); i++) {
			if ((id.charAt(i) < 'A' || id.charAt(i) > 'Z') && (id.charAt(i) < '0' || id.charAt(i) > '9')) {
				return false;
			}
		}
		return size > 0;
	}
}
