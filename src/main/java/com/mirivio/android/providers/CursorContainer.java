/*
 * Reads typed values from the current row of the public cursor by column name, caching each name's
 * index after its first lookup. A column the cursor lacks (index -1) yields a default instead of
 * an error: false, 0, null, or an empty string for getNonNullString.
 */
package com.mirivio.android.providers;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class CursorContainer {
    public Cursor cursor;
    private final Map<String, Integer> mMap = new HashMap<String, Integer>();

    /**
     * Reads the value as a short and treats any nonzero value as true, so a stored 1 or 2 both
     * give true and a missing column gives false.
     */
    public boolean getBoolean(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return columnIndex != -1 && cursor.getShort(columnIndex) != 0;
    }

    public int getInt(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return columnIndex == -1 ? 0 : cursor.getInt(columnIndex);
    }

    public long getLong(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return columnIndex == -1 ? 0 : cursor.getLong(columnIndex);
    }

    public float getReal(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return columnIndex == -1 ? 0 : cursor.getFloat(columnIndex);
    }

    public double getDouble(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return columnIndex == -1 ? 0 : cursor.getDouble(columnIndex);
    }

    public String getString(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return columnIndex == -1 ? null : cursor.getString(columnIndex);
    }

    public String getNonNullString(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        String result;
        if (columnIndex == -1) {
            result = "";
        } else {
            result = cursor.getString(columnIndex);
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    public byte[] getBlob(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return columnIndex == -1 ? null : cursor.getBlob(columnIndex);
    }

    /**
     * Indices, including -1 for absent columns, are cached per name and never cleared, so the
     * cursor field should only be swapped for one with the same column layout.
     */
    private int getColumnIndex(String columnName) {
        if (!mMap.containsKey(columnName)) {
            mMap.put(columnName, cursor.getColumnIndex(columnName));
        }

        return mMap.get(columnName);
    }
}
