/*
 * Supplies one analytics event for the RECOMMENDATIONS category; the factory keeps no fields, so
 * every call runs AnalyticsEvent.createGaAndBigDataEvent again.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class RecommendationsAnalyticsEventFactory @Inject constructor() {
  /**
   * The label "Origin:%s" is a template with one %s slot, and Screen and Origin are passed as keys
   * whose values are null here.
   */
  fun createGoToRecommendationsEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.RECOMMENDATIONS,
          /* action                    */ "GoToRecommendations",
          /* label                     */ "Origin:%s",
          /* isRandomSample            */ true,
          /* force send                */ false,
          /* event name                */ "GoToRecommendations",
          /* screen                    */ Pair("Screen", null),
          /* origin                    */ Pair("Origin", null))
}
