/*
 * Measures app start time from startTimer to stopTimerAndSendEvent and reports it to analytics
 * once, in whole seconds.
 */
package com.mirivio.android.screens;

import com.mirivio.android.Application;

final class AppStartTimer {

    private long mStartTimeMillis;
    private boolean mHasSentEvent;

    void startTimer() {
        mStartTimeMillis = System.currentTimeMillis();
    }

    void stopTimerAndSendEvent() {
        // Skips if the timer was never started or the event was already sent. For example, 2600 ms
        // rounds to 3 seconds.
        if ((mStartTimeMillis == 0) || mHasSentEvent) {
            return;
        }

        long endTimeMillis = System.currentTimeMillis();
        double bootTimeSeconds = ((double) (endTimeMillis - mStartTimeMillis)) / 1000.;
        bootTimeSeconds = Math.round(bootTimeSeconds);

        Application.getAppComponent().analytics().trackAppStartEvents((long) bootTimeSeconds);

        mHasSentEvent = true;
    }
}
