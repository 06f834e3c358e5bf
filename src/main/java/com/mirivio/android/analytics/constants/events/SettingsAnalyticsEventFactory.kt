package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

/**
 * Settings events; most carry the new value or origin through a "%s" label plus a matching
 * attribute.
 */
class SettingsAnalyticsEventFactory @Inject constructor() {
  /**
   * The new setting value appears both as the "%s" label and as the "Enabled" attribute; randomly
   * sampled.
   */
  fun createPushNotificationToggleEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.SETTINGS,
          /* action: the setting type             */ "KoboStoreNotificationsToggle",
          /* label: new setting value             */ "%s",
          /* isRandomSample                       */ true,
          /* force send                           */ false,
          /* event name: action                   */ "KoboStoreNotificationsToggle",
          /* new setting value                    */ Pair("Enabled", null))

  /**
   * Label format "Origin:%s" mirrors the "Origin" attribute.
   */
  fun createSignedOutEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.SETTINGS,
          /* action                               */ "SignedOut",
          /* label: origin                        */ "Origin:%s",
          /* isRandomSample                       */ true,
          /* force send                           */ false,
          /* event name                           */ "SignedOut",
          /* origin of the event                  */ Pair("Origin", null))

  /**
   * The label prefix "selection:" matches the attribute key "selection", which holds the chosen
   * value.
   */
  fun createTrackingOptOutEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.SETTINGS,
          /* action                               */ "TrackingOptOut",
          /* label: setting value                 */ "selection:%s",
          /* isRandomSample                       */ true,
          /* force send                           */ false,
          /* event name                           */ "TrackingOptOut",
          /* setting value                        */ Pair("selection", null))

  /**
   * No label or attributes; the action name alone identifies the event.
   */
  fun createOpenCustomerCareLiveChatEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.SETTINGS,
          /* action                               */    "OpenCustomerCareLiveChatPage",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "OpenCustomerCareLiveChatPage")

  /**
   * No label or attributes; the action name alone identifies the event.
   */
  fun createCardRedemptionEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.SETTINGS,
          /* action: redeem card      *NO ARGS*    */ "DigitalCardRedemptionSetting",
          /* label                                */ null,
          /* isRandomSample                       */ false,
          /* force send                           */ false,
          /* event name                           */ "DigitalCardRedemptionSetting")
}
