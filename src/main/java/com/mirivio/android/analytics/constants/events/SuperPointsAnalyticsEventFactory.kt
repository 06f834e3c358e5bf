/*
 * Builds two points-related analytics events, both with an Origin:%s label, the first boolean true
 * and the second false, and every parameter key left as null.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

public class SuperPointsAnalyticsEventFactory @Inject constructor() {

    public fun createKoboSuperPointsUpgradeToVipEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.KOBO_SUPER_POINTS, "KoboSuperPointsUpgradeToVIP", "Origin:%s", true, false,
                "KoboSuperPointsUpgradeToVIP",
                Pair("Screen", null),
                Pair("Origin", null),
                Pair("volumeid", null),
                Pair("contenttype", null));
    }

    public fun createSuperPointsRedeemEvent(): AnalyticsEvent {
        // Repeats the four keys of the upgrade event and adds HaveEnoughPoints, which makes it the
        // only event in this class with five keys.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.KOBO_SUPER_POINTS, "KoboSuperPointsRedeem", "Origin:%s", true, false,
                "KoboSuperPointsRedeem",
                Pair("Screen", null),
                Pair("Origin", null),
                Pair("volumeid", null),
                Pair("contenttype", null),
                Pair("HaveEnoughPoints", null));
    }
}
