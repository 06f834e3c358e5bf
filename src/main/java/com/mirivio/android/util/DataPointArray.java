/*
 * Parsing happens once, in the constructor, and the array is not changed afterwards; toString
 * writes it back joined by commas. Elements past maxSize, which defaults to 100, are dropped.
 */
package com.mirivio.android.util;

/**
 * Parses a comma separated list of positive integers, for example "111,112,113,114",
 * into an integer array and writes it back in the same string format.
 */
public class DataPointArray {
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    private final int[] data;
    private final int maxSize;

    public DataPointArray(String input) {
        this(input, 100);
    }

    public DataPointArray(String input, int maxSize) {
        this.maxSize = maxSize;

        data = parseIntList(input, maxSize);
    }

    @Override
    public String toString() {
        final int len = data.length;
        if (len == 0) {
            return "";
        }
        // The capacity is only a starting guess of one digit per value plus commas; the builder
        // grows as needed.
        final StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append(data[0]);
        for (int i = 1; i < len; i++) {
            sb.append(',').append(data[i]);
        }
        return sb.toString();
    }

    /**
     * Each slot keeps its position: an element that does not parse or is not positive stays 0, so
     * "5,x,7" gives 5,0,7, and parseInt rejects surrounding spaces, so " 7" also gives 0. The
     * shared empty array is returned only for null input or when no element is positive.
     */
    private static int[] parseIntList(String input, int maxSize) {
        if (input == null) {
            return EMPTY_INT_ARRAY;
        }

        final String[] elements = input.split(",");
        final int len = Math.min(elements.length, maxSize);
        final int[] values = new int[len];
        int numValues = 0;
        for (int i = 0; i < len; i++) {
            int n = 0;
            try {
                n = Integer.parseInt(elements[i]);
            } catch (NumberFormatException e) {
            }
            if (n > 0) {
                values[i] = n;
                numValues++;
            }
        }
        if (numValues <= 0) {
            return EMPTY_INT_ARRAY;
        }
        return values;
    }
}
