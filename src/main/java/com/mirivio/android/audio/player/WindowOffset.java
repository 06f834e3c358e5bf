/*
 * Immutable pair of a window index within the concatenated queue and a position in milliseconds
 * inside that window. ExoTimelineAdapter creates it and ExoAudioPlayer seeks with it.
 * UNKNOWN_OFFSET, built from -1 and -1, marks a position that can't be resolved yet. equals and
 * hashCode compare both fields.
 */
package com.mirivio.android.audio.player;

/**
 * Contains relative offsets within a particular window in a queue.
 */
class WindowOffset {
    static final WindowOffset UNKNOWN_OFFSET = new WindowOffset(-1, -1);

    private final int mWindowIndex;
    private final long mPositionInWindow;

    WindowOffset(int windowIndex, long positionInWindow) {
        mWindowIndex = windowIndex;
        mPositionInWindow = positionInWindow;
    }

    int getWindowIndex() {
        return mWindowIndex;
    }

    long getPositionInWindow() {
        return mPositionInWindow;
    }

    boolean isValid() {
        // A negative index or position makes the offset invalid, so UNKNOWN_OFFSET is rejected
        // while (0, 0) is accepted.
        return mPositionInWindow >= 0
                && mWindowIndex >= 0;
    }

    @Override
    public int hashCode() {
        int result = mWindowIndex;
        // Folds the long into an int by XORing its two halves, as Long.hashCode does.
        result = 31 * result + (int) (mPositionInWindow ^ (mPositionInWindow >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WindowOffset that = (WindowOffset) o;

        return mWindowIndex == that.mWindowIndex
                && mPositionInWindow == that.mPositionInWindow;

    }

    @Override
    public String toString() {
        return "WindowOffset{" +
                "mWindowIndex=" + mWindowIndex +
                ", mPositionInWindow=" + mPositionInWindow +
                '}';
    }

}
