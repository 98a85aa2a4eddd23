/*
 * Adapts a column map into a SqliteStore.Function. Its apply casts the argument to a Cursor and
 * returns what SqliteStore.fillMap builds from that map and cursor.
 */
package org.telegram.messenger.core;

import android.database.Cursor;

import java.util.Map;

final class CursorMapper implements SqliteStore.Function {
    private final Map columnMap;

    private CursorMapper(Map columnMap) {
        this.columnMap = columnMap;
    }

    public static SqliteStore.Function of(Map columnMap) {
        return new CursorMapper(columnMap);
    }

    @Override
    public Object apply(Object original) {
        return SqliteStore.fillMap(columnMap, (Cursor) original);
    }
}
