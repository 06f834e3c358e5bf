/*
 * A singleton for awards earned by a single action. The first calculation checks whether the
 * trigger stat has ever been recorded, and every update after that reports the action as done.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class SingleActionProgressCalculator implements ProgressCalculator {

    public static final ProgressCalculator INSTANCE = new SingleActionProgressCalculator();

    private SingleActionProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType type) {
        // A total of 0 gives 0, and any total of 1 or more is capped at exactly 1.
        return Math.min(Application.getAppComponent().statsProvider()
                .getTotalCountForStat(type.getTriggerStat(), ContentType.Volume),1);
    }

    @Override
    public double updateProgress(AwardType type) {
        // Any update call counts as the action having happened, so no stats are read here.
        return 1;
    }
}
