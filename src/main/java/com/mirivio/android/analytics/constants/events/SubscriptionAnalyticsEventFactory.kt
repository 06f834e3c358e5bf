/*
 * Builds the subscription analytics events, all in the SUBSCRIPTIONS category with the first
 * boolean true, the second false and every parameter key paired with null. The class keeps no
 * state, so each method only forwards its fixed arguments to
 * AnalyticsEvent.createGaAndBigDataEvent.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

public class SubscriptionAnalyticsEventFactory @Inject constructor() {

    public fun createGoToSubscriptionLandingPageEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.SUBSCRIPTIONS, "GoToSubscriptionsLandingPage", "Origin:%s", true, false,
                "GoToSubscriptionsLandingPage",
                Pair("Screen", null),
                Pair("Origin", null));
    }

    public fun createNonSubscriberPopupDismissEvent(): AnalyticsEvent {
        // This method and the next two pass identical arguments: the same action name, a %s label
        // and the keys action and Type. The arguments alone therefore do not tell the three events
        // apart.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.SUBSCRIPTIONS, "KoboPlusPopupAction", "%s", true, false,
                "KoboPlusPopupAction",
                Pair("action", null),
                Pair("Type", null));
    }

    public fun createActiveSubscriberPopupDismissEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.SUBSCRIPTIONS, "KoboPlusPopupAction", "%s", true, false,
                "KoboPlusPopupAction",
                Pair("action", null),
                Pair("Type", null));
    }

    public fun createSubscriptionPopupRemindMeLaterEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.SUBSCRIPTIONS, "KoboPlusPopupAction", "%s", true, false,
                "KoboPlusPopupAction",
                Pair("action", null),
                Pair("Type", null));

    }

    public fun createGoToSubscriptionsPlanPageEvent(): AnalyticsEvent{
        // Unlike the landing page event, the label is a bare %s and Origin is listed before
        // Screen.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.SUBSCRIPTIONS, "GoToSubscriptionsPlansPage", "%s", true, false,
                "GoToSubscriptionsPlansPage",
                Pair("Origin", null),
                Pair("Screen", null));
    }
}
