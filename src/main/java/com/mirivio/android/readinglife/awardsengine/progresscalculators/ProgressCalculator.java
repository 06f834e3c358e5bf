/*
 * The contract for award progress: one call for the first value and one for each update, where 1
 * or more means the target is met.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.readinglife.awardsengine.AwardType;

public interface ProgressCalculator {

    double initProgress(AwardType type);
    double updateProgress(AwardType type);
}
