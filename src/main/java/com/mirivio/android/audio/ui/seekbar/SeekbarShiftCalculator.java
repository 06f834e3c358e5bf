package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;

import com.mirivio.android.walmart.R;

import java.util.concurrent.TimeUnit;

/**
 * Converts between media time and tick-strip pixels; one tick container spans SECONDS_IN_TIMELINE
 * seconds.
 */
class SeekbarShiftCalculator {
    /** Seconds of media represented by one tick container on the seekbar. */
    static final int SECONDS_IN_TIMELINE = 5;

    private final int mTickContainerWidth;

    SeekbarShiftCalculator(Context context) {
        mTickContainerWidth = context.getResources().getDimensionPixelSize(R.dimen.seekbar_tick_container_width);
    }

    /**
     * Translates given media time into pixels based on {@link #SECONDS_IN_TIMELINE} constant.
     * @param time Time in miliseconds.
     * @return Pixels as int.
     */
    int millisToPixels(long time) {
        // Multiplying before dividing keeps precision; with a 50 px container, 7500 ms gives 75
        // px.
        return (int) (mTickContainerWidth * time / TimeUnit.SECONDS.toMillis(SECONDS_IN_TIMELINE));
    }

    /**
     * Translates given offset into milliseconds based on {@link #SECONDS_IN_TIMELINE} constant.
     * @param px Pixels, 0 - absolute first position of the seekbar content.
     * @return Milliseconds
     */
    long pixelsToMillis(int px) {
        // Done in double so sub-tick offsets are not truncated to zero.
        double reverseRatio = (double)px/mTickContainerWidth;
        reverseRatio *= SECONDS_IN_TIMELINE;
        return (long) (reverseRatio * 1000);
    }
}
