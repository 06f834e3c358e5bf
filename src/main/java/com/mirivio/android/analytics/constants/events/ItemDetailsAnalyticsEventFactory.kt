/*
 * Builds one ITEM_DETAILS event with no label and both booleans false. Its keys, volumeid and
 * imagetype, are given null values here, and the class has no state or dependencies.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class ItemDetailsAnalyticsEventFactory @Inject constructor() {

    fun createFullScreenCoverOpenedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.ITEM_DETAILS,
            "FullScreenCoverOpened",
            null,
            false,
            false,
            "FullScreenCoverOpened",
            Pair("volumeid", null),
            Pair("imagetype", null)
    )

}
