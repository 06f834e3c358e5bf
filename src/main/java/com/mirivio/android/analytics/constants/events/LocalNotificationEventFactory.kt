/*
 * Builds NOTIFICATION-category events for the sent, opened and dismissed actions, plus a qualified
 * event. Each is built through AnalyticsEvent.createGaAndBigDataEvent with fixed arguments, and
 * the class keeps no state. The three action methods pass the action word both as the label and as
 * the value of the action pair, and leave Type null.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class LocalNotificationEventFactory @Inject constructor() {

    /**
     * These arguments are identical to those of createNotificationSentEvent in
     * PushNotificationEvevntFactory, so the two events cannot be told apart by anything set here.
     * The same holds for the opened and dismissed pairs.
     */
    fun createUserAuthenticationNotificationSentEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.NOTIFICATION,
            "NotificationAction",
            "Sent",
            false,
            false,
            "NotificationAction",
            Pair("Type", null),
            Pair("action", "Sent")
    )

    fun createUserAuthenticationNotificationOpenedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.NOTIFICATION,
            "NotificationAction",
            "Opened",
            false,
            false,
            "NotificationAction",
            Pair("Type", null),
            Pair("action", "Opened")
    )

    fun createUserAuthenticationNotificationDismissedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.NOTIFICATION,
            "NotificationAction",
            "Dismissed",
            false,
            false,
            "NotificationAction",
            Pair("Type", null),
            Pair("action", "Dismissed")
    )

    /**
     * Passes no label and no action pair, only the Type key.
     */
    fun createNotificationQualifiedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.NOTIFICATION,
            "NotificationQualified",
            null,
            false,
            false,
            "NotificationQualified",
            Pair("Type", null)
    )

}
