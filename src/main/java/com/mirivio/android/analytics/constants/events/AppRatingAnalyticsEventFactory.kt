/*
 * Builds app-rating events. The two RateApp events go to GA and big data, and their origin is used
 * both as the GA label and as the big data origin attribute. The four AppRatingAction events are
 * GA-only and differ only in their label: Rate, Feedback, Remind or Never.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair
import com.mirivio.android.analytics.constants.enums.AnalyticsCategory
import javax.inject.Inject

class AppRatingAnalyticsEventFactory @Inject constructor() {

    fun createRateAppDialogEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaAndBigDataEvent(
                AnalyticsCategory.APP_RATING, "RateApp",
                "AppRatingDialog", false, false, "RateApp",
                Pair("origin", "AppRatingDialog"))

    fun createRateAppOverflowEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaAndBigDataEvent(
                AnalyticsCategory.APP_RATING, "RateApp",
                "OverflowMenu", false, false, "RateApp",
                Pair("origin", "OverflowMenu"))

    /**
     * GA-only, so there are no big data attributes, and getBigDataName returns null.
     */
    fun createAppRatingActionRateEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaOnlyEvent(
            AnalyticsCategory.APP_RATING, "AppRatingAction",
            "Rate", false, false)

    fun createRatingActionFeedbackEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaOnlyEvent(
            AnalyticsCategory.APP_RATING, "AppRatingAction",
            "Feedback", false, false)

    fun createAppRatingRemindEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaOnlyEvent(
            AnalyticsCategory.APP_RATING, "AppRatingAction",
            "Remind", false, false)

    fun createAppRatingNeverEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaOnlyEvent(
            AnalyticsCategory.APP_RATING, "AppRatingAction",
            "Never", false, false)
}
