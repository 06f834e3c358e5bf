/*
 * A singleton that measures progress as the number of completed awards the awards engine reports,
 * divided by the award's target count.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;

public class NumAwardsProgressCalculator implements ProgressCalculator {

    public static final NumAwardsProgressCalculator INSTANCE = new NumAwardsProgressCalculator();

    NumAwardsProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType type) {
        return updateProgress(type);
    }

    @Override
    public double updateProgress(AwardType type) {
        // For example, 5 completed awards against a target of 10 give 0.5. The count is read from
        // the engine singleton at call time, so it reflects awards earned up to that moment.
        return (double) getAwardsEngine().getCompletedAwardCount() / (double) type.getTotalCountToAchieve();
    }

    AwardsEngine getAwardsEngine() {
        return AwardsEngine.instance();
    }
}
