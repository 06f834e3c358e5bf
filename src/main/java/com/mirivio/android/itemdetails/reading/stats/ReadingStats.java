/*
 * Immutable result for the reading stats row. It is either a currently-playing marker or a
 * progress and time-remaining pair. Instances come only from the two static factories.
 */
package com.mirivio.android.itemdetails.reading.stats;

final class ReadingStats {
    private final String mProgress;
    private final String mTimeRemaining;
    private final boolean mIsCurrentlyPlaying;

    static ReadingStats createStats(String progress, String timeRemaining) {
        return new ReadingStats(false, progress, timeRemaining);
    }

    static ReadingStats createCurrentlyPlaying() {
        // Both texts are null here, so callers must check isCurrentlyPlaying() before reading
        // them.
        return new ReadingStats(true, null, null);
    }

    private ReadingStats(boolean isCurrentlyPlaying, String progress, String timeRemaining) {
        mIsCurrentlyPlaying = isCurrentlyPlaying;
        mProgress = progress;
        mTimeRemaining = timeRemaining;
    }

    boolean isCurrentlyPlaying() {
        return mIsCurrentlyPlaying;
    }

    String getProgress() {
        return mProgress;
    }

    String getTimeRemaining() {
        return mTimeRemaining;
    }
}
