/*
 * Immutable pair of a playback position and a total duration. Equality and hashing use both
 * fields, which lets streams such as distinctUntilChanged drop repeated readings.
 */
package com.mirivio.android.audio.ui;

/**
 * Current playback position and total duration of a track
 */
public class Progress {
    private final long mTotalDuration;
    private final long mCurrentPosition;

    /**
     * The arguments come position first, then total, the reverse of the field declaration order.
     */
    public Progress(final long currentPosition, final long totalDuration) {
        mTotalDuration = totalDuration;
        mCurrentPosition = currentPosition;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public long getTotalDuration() {
        return mTotalDuration;
    }

    /**
     * Keeps the total and swaps in a new position. For example, Progress(5000,
     * 90000).newPosition(8000) gives position 8000 of 90000.
     */
    Progress newPosition(long newPositionMillis) {
        return new Progress(newPositionMillis, mTotalDuration);
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into an int by XOR-ing its high and low halves, as Long.hashCode
        // does, then combines the two with the usual factor of 31.
        int result = (int) (mCurrentPosition ^ (mCurrentPosition >>> 32));
        result = 31 * result + (int) (mTotalDuration ^ (mTotalDuration >>> 32));
        return result;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Progress progress = (Progress) o;

        return mCurrentPosition == progress.mCurrentPosition && mTotalDuration == progress.mTotalDuration;
    }

    @Override
    public String toString() {
        return "Progress{" +
                "mCurrentPosition=" + mCurrentPosition +
                ", mTotalDuration=" + mTotalDuration +
                '}';
    }
}
