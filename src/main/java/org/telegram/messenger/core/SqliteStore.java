/*
 * Holds a generic one-argument Function type and fillMap, which turns two-column query rows into
 * map entries.
 */
package org.telegram.messenger.core;

import android.database.Cursor;

import java.util.Map;

/**
 * Functions applied to the store's query cursors.
 */
final class SqliteStore {
    interface Function {
        Object apply(Object input);
    }

    private SqliteStore() {
    }

    /**
     * Reads every row of the cursor into the map, the first column as the key and the second as
     * the value, and returns the map.
     */
    @SuppressWarnings("unchecked")
    static Map fillMap(Map map, Cursor cursor) {
        // Reading starts after the cursor's current position, so a fresh cursor gives every row;
        // the cursor is left open.
        while (cursor.moveToNext()) {
            // Columns 0 and 1 are read as strings, and a repeated key keeps the later row's value.
            map.put(cursor.getString(0), cursor.getString(1));
        }
        return map;
    }
}
