package com.mirivio.android.util;

import android.content.ContentValues;

/**
 * Helper class for the ContentValues class.
 */
public final class ContentValuesHelper {

    /**
     * Returns the value stored under the given key as a <code>String</code>, or an empty
     * <code>String</code> if there is none.
     *
     * @param   key The name of the value to get.
     *
     * @return  The value, converted to a <code>String</code>, stored at the given key.
     */
    public static String getAsString(final ContentValues cv, final String key) {
        String value = cv.getAsString(key);
        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Add a <code>String</code> value to the <code>ContentValues</code> if it's not <code>null</code>.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-null value to be put in the <code>ContentValues</code>.
     */
    public static void putNotNull(final ContentValues cv, final String key, final String value) {
        if (value != null) {
            cv.put(key, value);
        }
    }

    /**
     * Add a <code>Long</code> value to the <code>ContentValues</code> if it's not <code>null</code>.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-null value to be put in the <code>ContentValues</code>.
     */
    public static void putNotNull(final ContentValues cv, final String key, final Long value) {
        if (value != null) {
            cv.put(key, value);
        }
    }

    /**
     * Add a <code>Boolean</code> value to the <code>ContentValues</code> if it's not <code>null</code>.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-null value to be put in the <code>ContentValues</code>.
     */
    public static void putNotNull(final ContentValues cv, final String key, final Boolean value) {
        if (value != null) {
            cv.put(key, value);
        }
    }

    /**
     * Add a <code>Integer</code> value to the <code>ContentValues</code> if it's not <code>null</code>.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-null value to be put in the <code>ContentValues</code>.
     */
    public static void putNotNull(final ContentValues cv, final String key, final Integer value) {
        if (value != null) {
            cv.put(key, value);
        }
    }

    /**
     * Add a <code>Double</code> value to the <code>ContentValues</code> if it's not <code>null</code>.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-null value to be put in the <code>ContentValues</code>.
     */
    public static void putNotNull(final ContentValues cv, final String key, final Double value) {
        if (value != null) {
            cv.put(key, value);
        }
    }

    /**
     * Add a <code>String</code> value to the <code>ContentValues</code> if it's not <code>null</code> or empty.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-null value to be put in the <code>ContentValues</code>.
     */
    public static void putNotEmpty(final ContentValues cv, final String key, final String value) {
        // Null and empty strings are both skipped, leaving the key absent rather than blank.
        if (!StringUtil.isEmpty(value)) {
            cv.put(key, value);
        }
    }

    /**
     * Add a <code>Integer</code> value to the <code>ContentValues</code> if it's not the default value.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-default value to be put in the <code>ContentValues</code>.
     */
    public static void putNotDefault(final ContentValues cv, final String key, final int value) {
        if (value != 0) {
            cv.put(key, value);
        }
    }

    /**
     * Add a <code>Boolean</code> value to the <code>ContentValues</code> if it's not the default value.
     *
     * @param   key The name of the value.
     *
     * @param   value The non-default value to be put in the <code>ContentValues</code>.
     */
    public static void putNotDefault(final ContentValues cv, final String key, final boolean value) {
        if (value) {
            cv.put(key, true);
        }
    }
}
