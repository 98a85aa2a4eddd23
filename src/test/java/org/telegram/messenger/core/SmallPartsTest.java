/*
 * Unit tests for small standalone parts: ID3 frame header parsing, a Parcelable creator that reads
 * tagged fields, a repeated-call helper, a bounded string interner, an error wrapper, a
 * cursor-to-map reader, a scheduler, a rethrower and a location dispatcher. Inputs are built by
 * hand: frame puts a minimal ID3 tag header in front of raw frame bytes, and field writes parcel
 * fields whose size is patched in after the body. Each test calls one part directly, so the tests
 * share no state except the StringInterner singleton, which its test clears first.
 */
package org.telegram.messenger.core;

import android.database.MatrixCursor;
import android.location.Location;
import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
    /**
     * Builds a ten-byte tag header with only the ID3 magic and the version byte set and everything
     * else zero, then appends the frame bytes, which Id3Frame reads as the first frame after the
     * tag header.
     */
    private static Id3Frame frame(int version, int... frameBytes) throws Exception {
        byte[] bytes = new byte[10 + frameBytes.length];
        bytes[0] = 'I';
        bytes[1] = 'D';
        bytes[2] = '3';
        bytes[3] = (byte) version;
        for (int i = 0; i < frameBytes.length; i++) {
            bytes[10 + i] = (byte) frameBytes[i];
        }
        return new Id3Frame(new Id3Reader(new ByteArrayInputStream(bytes)));
    }

    @Test
    public void id3FrameHeadersOfEachVersion() throws Exception {
        // v2.3: plain int size; flags 0xe0 (compressed, encrypted, grouped) add a data length (4 bytes) and two single bytes.
        Id3Frame v23 = frame(3, 'T', 'I', 'T', '2', 0, 0, 1, 0, 0, 0xe0, 0, 0, 0, 9, 1, 2);
        assertEquals("TIT2", v23.getId());
        // The size bytes 0,0,1,0 read as a plain int give 256; the six extra header bytes take 250
        // out of it for the body and make the frame size 10 + 6 = 16.
        assertEquals(256 - 6, v23.getBodySize());
        assertEquals(16, v23.getFrameSize());
        // The data length is read from the four bytes 0,0,0,9 that follow the flags.
        assertEquals(9, v23.getDataLength());
        assertTrue(!v23.isUnsynchronised() && v23.hasDataLengthIndicator() && v23.isEncrypted());
        // Flags 0 add nothing, so the frame size is just the ten-byte header.
        assertEquals(10, frame(3, 'T', 'A', 'L', 'B', 0, 0, 0, 5, 0, 0).getFrameSize());
        // v2.4: syncsafe size (0x01 0x7f = 255); flags 0x47 add two single bytes and a syncsafe data length.
        Id3Frame v24 = frame(4, 'A', 'P', 'I', 'C', 0, 0, 1, 0x7f, 0, 0x47, 1, 2, 0, 0, 1, 0);
        assertEquals("APIC", v24.getId());
        // The six extra bytes again reduce the body, 255 - 6 = 249.
        assertEquals(255 - 6, v24.getBodySize());
        assertEquals(16, v24.getFrameSize());
        // The syncsafe data length 0,0,1,0 keeps seven bits per byte, giving 1 << 7 = 128.
        assertEquals(128, v24.getDataLength());
        assertTrue(v24.isEncrypted() && v24.hasDataLengthIndicator() && v24.isUnsynchronised());
        assertTrue(v24.hasValidId());
        // v2.4 flags 0x03: unsynchronised, with a data length, not encrypted.
        Id3Frame plain = frame(4, 'T', 'I', 'T', '2', 0, 0, 0, 20, 0, 0x03, 0, 0, 0, 9);
        assertTrue(plain.isUnsynchronised() && plain.hasDataLengthIndicator() && !plain.isEncrypted());
        assertEquals(9, plain.getDataLength());
        // v2.2: three-character id and a 24-bit size, 6 header bytes.
        Id3Frame v22 = frame(2, 'T', 'T', '2', 0, 1, 2);
        assertEquals("TT2", v22.getId());
        assertEquals(258, v22.getBodySize());
        assertEquals(6, v22.getFrameSize());
        // A frame whose id bytes are all zero is padding.
        assertTrue(frame(2, 0, 0, 0, 0, 0, 0).isPadding());
        // Input that does not begin with the ID3 magic makes the reader throw.
        assertThrows(Id3Exception.class, () -> new Id3Reader(new ByteArrayInputStream("TAG and more".getBytes())));
    }

    /** Writes a field with the long header form: 0xffff, then the size in its own int. */
    private static void field(Parcel parcel, int id, Runnable body) {
        // The high half 0xffff marks the long header form and the low half carries the field id.
        parcel.writeInt(0xffff0000 | id);
        // Remembers where the placeholder size went so it can be overwritten once the body's
        // length is known.
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        body.run();
        int end = parcel.dataPosition();
        // Goes back to write the real size, then returns to the end so the next write follows this
        // field instead of overwriting the body.
        parcel.setDataPosition(sizeAt);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    @Test
    public void statusCreatorReadsKnownFieldsAndSkipsOthers() {
        Parcel parcel = Parcel.obtain();
        // The outer field wraps all the others; the tooShort parcel below uses the same id.
        field(parcel, 0x4f45, () -> {
            field(parcel, 1, () -> parcel.writeString("ok"));
            // Field 9 does not appear among the entry's fields, so the creator has to skip its 8
            // bytes using the written size.
            field(parcel, 9, () -> parcel.writeLong(77L));
            field(parcel, 3, () -> new StatusPayload().writeToParcel(parcel, 0));
            // Short header form: the size 4 sits in the high half and the id 4 in the low half,
            // followed by the 4-byte int 42.
            parcel.writeInt(4 << 16 | 4);
            parcel.writeInt(42);
            field(parcel, 5, () -> parcel.writeByteArray(new byte[]{1, 2, 3}));
        });
        parcel.setDataPosition(0);
        StatusEntry entry = (StatusEntry) new StatusCreator().createFromParcel(parcel);
        assertEquals("ok", entry.message);
        assertNotNull(entry.payload);
        assertEquals(42, entry.code);
        assertArrayEquals(new byte[]{1, 2, 3}, entry.data);

        Parcel tooShort = Parcel.obtain();
        // The header claims 100 bytes, but only one int follows, so reading past the data must
        // throw BadParcelableException.
        tooShort.writeInt(100 << 16 | 0x4f45);
        tooShort.writeInt(1);
        tooShort.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> new StatusCreator().createFromParcel(tooShort));
    }

    @Test
    public void repeaterRunsUpToTimesStopsOnNullAndRunsOnceBelowOne() throws Exception {
        List<Integer> calls = new ArrayList<>();
        Source<Integer, Integer, RuntimeException> source = input -> {
            calls.add(input);
            return input * 10;
        };
        // The merge turns each input into the next one, so the source sees 1, 2 and 3, and the
        // result is the last source result, 3 * 10 = 30.
        assertEquals(Integer.valueOf(30), Repeater.applyRepeatedly(3, 1, source, (input, result) -> input + 1));
        assertEquals(List.of(1, 2, 3), calls);
        calls.clear();
        // The merge returns null after input 2, which stops the run at 2 calls, and the result is
        // the last one made, 20.
        assertEquals(Integer.valueOf(20), Repeater.applyRepeatedly(5, 1, source, (input, result) -> input < 2 ? input + 1 : null));
        assertEquals(List.of(1, 2), calls);
        calls.clear();
        // A count below one still runs the source once, and the merge is never called.
        assertEquals(Integer.valueOf(10), Repeater.applyRepeatedly(0, 1, source, (input, result) -> {
            throw new AssertionError("no merge when running once");
        }));
        assertEquals(List.of(1), calls);
    }

    @Test
    public void stringInternerHandsBackOneInstanceAndClearsAt180() {
        StringInterner interner = StringInterner.INSTANCE;
        // The interner is a process-wide singleton, so it is cleared first so that entries from
        // other code do not change the count.
        interner.clear();
        String first = interner.intern(new String("shared"));
        assertSame(first, interner.intern(new String("shared")));
        // Fills it to exactly 180 entries, with "shared" already among them.
        for (int i = 0; interner.size() < 180; i++) {
            interner.intern("value" + i);
        }
        interner.intern("one more");
        // Adding past 180 empties the interner before storing the new string, so only "one more"
        // is left.
        assertEquals(1, interner.size());
    }

    @Test
    public void wrappedErrorMessageFallsBackToTheCause() {
        // The wrapper's own message wins when there is one.
        assertEquals("own", new WrappedError("own", new IOException("cause")).getMessage());
        assertEquals("cause", new WrappedError(null, new IOException("cause")).getMessage());
        // With neither message, the text is the cause's class as Class.toString gives it.
        assertEquals("class java.io.IOException", new WrappedError(null, new IOException()).getMessage());
        IOException cause = new IOException("cause");
        assertSame(cause, new WrappedError("own", cause).getCause());
    }

    @Test
    public void cursorMapperReadsEveryRowIntoTheMap() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        cursor.addRow(new Object[]{"a", "1"});
        cursor.addRow(new Object[]{"b", "2"});
        cursor.addRow(new Object[]{"c", "3"});
        Map<Object, Object> map = new HashMap<>();
        // The mapper fills the map it was given and returns that same instance, one entry per row,
        // key from the first column and value from the second.
        assertSame(map, CursorMapper.of(map).apply(cursor));
        assertEquals(Map.of("a", "1", "b", "2", "c", "3"), map);
    }

    @Test
    public void schedulerPersistsThenTellsTheOutcome() {
        List<Object> heard = new ArrayList<>();
        // Runnable::run executes the work inline, so both callbacks have fired before schedule
        // returns and the list can be checked right away.
        DefaultScheduler scheduler = new DefaultScheduler(Runnable::run);
        ScheduleOptions options = new ScheduleOptions();
        scheduler.schedule(heard::add, options, error -> heard.add(String.valueOf(error)));
        // The first callback receives the options, then the error callback receives null on
        // success.
        assertEquals(List.of(options, "null"), heard);
        IllegalStateException failure = new IllegalStateException("disk full");
        scheduler.schedule(o -> {
            throw failure;
        }, options, heard::add);
        // A throw from the first callback is passed to the error callback as the third entry, as
        // the very same object.
        assertSame(failure, heard.get(2));
    }

    @Test
    public void errorRethrowerThrowsTheVeryThrowable() {
        Exception checked = new IOException("checked");
        // The checked exception comes out unwrapped, as the same instance that was passed in.
        assertSame(checked, assertThrows(IOException.class, () -> ErrorRethrower.getInstance().apply(checked)));
    }

    @Test
    public void locationDispatcherHandsTheLocationToTheListener() {
        List<Location> heard = new ArrayList<>();
        LocationListener listener = heard::add;
        Location location = new Location("gps");
        // The dispatcher hands the location to the listener held by the ListenerHolder.
        new LocationDispatcher(new ListenerHolder<>(listener)).onLocationChanged(location);
        assertEquals(List.of(location), heard);
    }
}
