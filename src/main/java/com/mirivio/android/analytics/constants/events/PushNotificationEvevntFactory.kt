/*
 * Builds NOTIFICATION-category events for the sent, opened and dismissed actions, each with a
 * single call to AnalyticsEvent.createGaAndBigDataEvent. Every method uses the event name
 * NotificationAction for both name arguments, puts the action word in both the label and the
 * action pair, and leaves Type null.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class PushNotificationEvevntFactory @Inject constructor() {

    fun createNotificationSentEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.NOTIFICATION,
            "NotificationAction",
            "Sent",
            false,
            false,
            "NotificationAction",
            Pair("Type", null),
            Pair("action", "Sent")
    )

    fun createNotificationOpenedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.NOTIFICATION,
            "NotificationAction",
            "Opened",
            false,
            false,
            "NotificationAction",
            Pair("Type", null),
            Pair("action", "Opened")
    )

    /**
     * As in the two methods above, the label and the action value are the same word; keep them
     * matched if either one changes.
     */
    fun createNotificationDismissedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.NOTIFICATION,
            "NotificationAction",
            "Dismissed",
            false,
            false,
            "NotificationAction",
            Pair("Type", null),
            Pair("action", "Dismissed")
    )

}
