/*
 * A singleton division calculator whose count is the highest per-item count of the award's trigger
 * stat across volumes.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class MaxCountProgressCalculator extends DivisionProgressCalculator implements ProgressCalculator {

    public static final ProgressCalculator INSTANCE = new MaxCountProgressCalculator();

    @Override
    protected double getCurrentCount(AwardType type) {
        // This is the maximum over single items, not a sum, so progress reflects the best one
        // volume.
        return getStatsProvider().getMaxCountForAllContent(type.getTriggerStat(), ContentType.Volume);
    }
}
