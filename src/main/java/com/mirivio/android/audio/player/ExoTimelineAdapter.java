package com.mirivio.android.audio.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.mirivio.android.audio.ui.Progress;

/**
 * Converts ExoPlayer Timeline to/from a continuous AudioPlayer parameters
 */
public class ExoTimelineAdapter {
    private final ExoPlayer mPlayer;

    /**
     * Creates an {@link ExoTimelineAdapter} object.
     * @param player an instance of {@link ExoPlayer}.
     */
    public ExoTimelineAdapter(ExoPlayer player) {
        mPlayer = player;
    }

    /**
     * Creates an {@link Progress} object.
     * @return generated {@link Progress}.
     */
    Progress calculateProgress() {
        // Positions are cumulative over all windows, e.g. windows of 30000 and 40000 ms with 5000
        // ms into window 1 give 35000 of 70000.
        final Timeline timeline = mPlayer.getCurrentTimeline();
        final int currentWindowIndex = mPlayer.getCurrentWindowIndex();
        final long currentPosition = mPlayer.getCurrentPosition();

        long totalTime = 0L;
        long currentTime = currentPosition;
        final Timeline.Window tmpWindow = new Timeline.Window();

        // With no timeline the total is 0 and the current time is only the in-window position.
        if (timeline != null) {
            for (int i = 0; i < timeline.getWindowCount(); i++) {
                // An unknown window duration (its part still loading) adds nothing to either total.
                final long windowDuration = timeline.getWindow(i, tmpWindow).getDurationMs();

                if (windowDuration == C.TIME_UNSET) {
                    continue;
                }

                totalTime += windowDuration;

                if (i < currentWindowIndex) {
                    currentTime += windowDuration;
                }
            }
        }

        return new Progress(currentTime, totalTime);
    }

    /**
     * Converts an absolute position into a window index and an offset within that window.
     *
     * @param positionInMillis the absolute position
     * @return {@link WindowOffset} instance signifying the new seek position within the base queue. {@code
     * WindowOffset.isValid()} performs a basic validity check.
     */
    WindowOffset convertPosition(final long positionInMillis) {
        Timeline timeline = this.mPlayer.getCurrentTimeline();

        if (timeline != null) {
            final Timeline.Window tmpWindow = new Timeline.Window();
            long position = positionInMillis;
            long windowDuration = 0;

            // Negative positions map to the start of the first window.
            position = Math.max(position, 0);

            int windowIndex = 0;

            for (; windowIndex < timeline.getWindowCount(); windowIndex++) {
                windowDuration = timeline.getWindow(windowIndex, tmpWindow).getDurationMs();

                // A window whose duration isn't known yet (its part still loading) can't be measured:
                // the seek waits for a timeline that knows it.
                if (windowDuration == C.TIME_UNSET) {
                    return WindowOffset.UNKNOWN_OFFSET;
                }

                // A position exactly on a boundary belongs to the next window: 30000 with a first
                // window of 30000 gives window 1, offset 0.
                if (windowDuration > position) {
                    break;
                }

                position -= windowDuration;
            }

            // Past the end: clamp to the end of the last window
            if (windowIndex >= timeline.getWindowCount()) {
                // With an empty timeline this gives index -1, which isValid reports as invalid.
                windowIndex = windowIndex - 1;
                // E.g. 90000 over windows of 30000 and 40000 gives window 1 at 40000.
                position = windowDuration;
            }

            return new WindowOffset(windowIndex, position);
        } else {
            return WindowOffset.UNKNOWN_OFFSET;
        }
    }
}
