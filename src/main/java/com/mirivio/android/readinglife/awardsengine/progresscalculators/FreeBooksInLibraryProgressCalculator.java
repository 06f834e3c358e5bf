/*
 * A singleton calculator whose first and later progress values are both zero, whatever the library
 * holds.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.readinglife.awardsengine.AwardType;

/**
 * Always reports no progress.
 */
public class FreeBooksInLibraryProgressCalculator implements ProgressCalculator {

    public static final FreeBooksInLibraryProgressCalculator INSTANCE = new FreeBooksInLibraryProgressCalculator();

    FreeBooksInLibraryProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType type) {
        return updateProgress(type);
    }

    @Override
    public double updateProgress(AwardType type) {
        // 0.0 divided by a positive target is always 0.0, so the award's count is only read here
        // and never changes the result.
        return 0.0 / type.getTotalCountToAchieve();
    }
}
