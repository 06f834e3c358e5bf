/*
 * A singleton that measures progress as the number of volumes by the author with the most volumes
 * in the library, divided by the award's target count.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class SameAuthorProgressCalculator implements ProgressCalculator {

    public static final SameAuthorProgressCalculator INSTANCE = new SameAuthorProgressCalculator();

    SameAuthorProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType type) {
        return updateProgress(type);
    }

    @Override
    public double updateProgress(AwardType type) {
        // The author lookup runs again on every call, so the result tracks the library's current
        // contents.
        AuthorCount authorCount = Application.getAppComponent().contentProvider().getAuthorWithMostVolumesInLibrary();
        if (authorCount != null) {
            // For example, an author with 3 volumes against a target of 5 gives 0.6.
            return (double) authorCount.count / (double) type.getTotalCountToAchieve();
        } else {
            // No author found in the library
            return 0;
        }
    }
}
