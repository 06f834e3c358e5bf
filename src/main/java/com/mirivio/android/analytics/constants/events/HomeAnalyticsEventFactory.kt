/*
 * Builds two HOME-category events through AnalyticsEvent.createGaAndBigDataEvent. Each event takes
 * a %s label pattern, so its first boolean is true, and each lists its keys with null values.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class HomeAnalyticsEventFactory @Inject constructor() {

    fun createMainNavOptionEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.HOME,
            "MainNavOption",
            "%s",
            true,
            false,
            "MainNavOption",
            Pair("option", null)
    )

    /**
     * Passes two keys, Screen and Origin, but the label names only Origin.
     */
    fun createGoToHomeEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.HOME,
            "GoToHome",
            "Origin:%s",
            true,
            false,
            "GoToHome",
            Pair("Screen", null),
            Pair("Origin", null)
    )

}
