/*
 * Builds the manual sync event in the SYNC category, the only event among these factories whose
 * second boolean is true. It lists Screen, Origin, SecondsSinceLastSync and IsFullSync, all
 * without values.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

public class SyncAnalyticsEventFactory @Inject constructor() {

    public fun createManualSyncEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.SYNC, "ManualSync", "Origin:%s", true, true,
                "ManualSync",
                Pair("Screen", null),
                Pair("Origin", null),
                Pair("SecondsSinceLastSync", null),
                Pair("IsFullSync", null));
    }
}
