/*
 * Picks a shared ProgressCalculator singleton for each award type. Five types get dedicated
 * calculators. Every other type is routed by its target count and its useMaxCountCalculator flag.
 * No calculator is created per call, so the calculators returned are the same objects across every
 * award that uses them.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.awardsengine.progresscalculators.ConsecutiveReadingDaysProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.FreeBooksInLibraryProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.LibrarySizeProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.MaxCountProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.NumAwardsProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.ProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.SameAuthorProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.SingleActionProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.TotalCountProgressCalculator;

class ProgressCalcFactoryImpl implements ProgressCalcFactory {

    static final ProgressCalcFactory INSTANCE = new ProgressCalcFactoryImpl();

    private ProgressCalcFactoryImpl() { }

    @Override
    public ProgressCalculator getProgressCalc(AwardType type) {
        switch (type) {
            case ALL_YOU_CAN_EAT:
                return LibrarySizeProgressCalculator.INSTANCE;
            case FANATIC:
                return SameAuthorProgressCalculator.INSTANCE;
            case FREELOADER:
                return FreeBooksInLibraryProgressCalculator.INSTANCE;
            case THE_TWAIN:
                return ConsecutiveReadingDaysProgressCalculator.INSTANCE;
            case SCOUT_LEADER:
                return NumAwardsProgressCalculator.INSTANCE;
            default:
                //if no total count, it's a single action
                if (type.getTotalCountToAchieve() > 1) {
                    // The type's flag chooses between the two count strategies, Max and Total.
                    if (type.useMaxCountCalculator()) {
                        return MaxCountProgressCalculator.INSTANCE;
                    } else {
                        return TotalCountProgressCalculator.INSTANCE;
                    }
                } else {
                    return SingleActionProgressCalculator.INSTANCE;
                }
        }
    }

}
