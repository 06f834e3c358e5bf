/*
 * Base for calculators whose progress is a count supplied by a subclass divided by the award's
 * target count. The first calculation and every later one use the same formula.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.statsengine.StatsProvider;

public abstract class DivisionProgressCalculator implements ProgressCalculator {

    @Override
    public double initProgress(AwardType type) {
        return updateProgress(type);
    }

    @Override
    public double updateProgress(AwardType type) {
        // getCurrentCount returns a double, so this is floating-point division. A count of 3
        // against a target of 10 gives 0.3, and counts above the target give values over 1.
        return getCurrentCount(type) / type.getTotalCountToAchieve();
    }

    protected abstract double getCurrentCount(AwardType type);

    protected StatsProvider getStatsProvider() {
        return Application.getAppComponent().statsProvider();
    }
}
