/*
 * A division calculator whose count is the total of the award's trigger stat summed across
 * volumes.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class TotalCountProgressCalculator extends DivisionProgressCalculator {

    public static final ProgressCalculator INSTANCE = new TotalCountProgressCalculator();

    TotalCountProgressCalculator() {
    }

    @Override
    protected double getCurrentCount(AwardType type) {
        // This is a running total, unlike the per-item maximum that the max-count calculator uses.
        return getStatsProvider().getTotalCountForStat(type.getTriggerStat(), ContentType.Volume);
    }
}
