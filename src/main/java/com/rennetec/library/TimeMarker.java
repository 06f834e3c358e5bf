/*
 * Holds a wall-clock millisecond timestamp, taken at construction and retaken by reset.
 */
package com.rennetec.library;

public class TimeMarker {
    private long timestamp;

    public TimeMarker() {
        timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void reset() {
        timestamp = System.currentTimeMillis();
    }
}
