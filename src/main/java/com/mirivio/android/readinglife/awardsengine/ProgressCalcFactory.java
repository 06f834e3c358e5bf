/*
 * Chooses the ProgressCalculator for an award type; INSTANCE exposes the default implementation as
 * a shared constant.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.awardsengine.progresscalculators.ProgressCalculator;

public interface ProgressCalcFactory {

    ProgressCalcFactory INSTANCE = ProgressCalcFactoryImpl.INSTANCE;

    ProgressCalculator getProgressCalc(AwardType type);

}
