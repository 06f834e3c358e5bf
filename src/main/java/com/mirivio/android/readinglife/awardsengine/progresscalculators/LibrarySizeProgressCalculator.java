/*
 * A singleton that measures progress as the number of items in the local library under the
 * cloud-library filter, divided by the award's target count.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class LibrarySizeProgressCalculator implements ProgressCalculator {

    public static final LibrarySizeProgressCalculator INSTANCE = new LibrarySizeProgressCalculator();

    LibrarySizeProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType type) {
        return updateProgress(type);
    }

    @Override
    public double updateProgress(AwardType type) {
        // The cast makes this floating-point division, so 25 items against a target of 50 give 0.5
        // rather than 0. The library is queried again on every call.
        return (double) Application.getAppComponent().contentProvider().getLocalLibrarySize(ContentFilter.IN_CLOUD_LIBRARY) / type.getTotalCountToAchieve();
    }
}
