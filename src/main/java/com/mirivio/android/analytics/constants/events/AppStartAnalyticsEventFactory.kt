/*
 * Builds the app start time event, sent to GA and big data with no fixed label.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair
import com.mirivio.android.analytics.constants.enums.AnalyticsCategory
import javax.inject.Inject

class AppStartAnalyticsEventFactory @Inject constructor() {

    /**
     * The false, true arguments mean requiresLabelParam is false and requiresValue is true. Time
     * has no value, so it becomes a required attribute.
     */
    fun createAppStartTimeEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaAndBigDataEvent(
                AnalyticsCategory.APP_START, "AppStartTime", null,
                false, true, "AppStartTime", Pair("Time", null))
}
