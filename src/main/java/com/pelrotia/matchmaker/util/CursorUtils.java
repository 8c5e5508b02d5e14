/*
 * Reads one column of the cursor's current row by name. When getColumnIndex reports the column
 * missing with a negative index, it returns -1 (int, long) or null (String), so callers get a
 * default instead of an exception.
 */
package com.pelrotia.matchmaker.util;

import android.database.Cursor;

public class CursorUtils {

    public static int getIntColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        // A stored -1 and a missing column give the same result here.
        if (index >= 0) {
            return cursor.getInt(index);
        }
        // default value
        return -1;
    }

    public static long getLongColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getLong(index);
        }
        // default value
        return -1;
    }

    public static String getStringColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getString(index);
        }
        // default value
        return null;
    }

}
