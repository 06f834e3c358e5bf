/*
 * Supplies the end-of-preview buy event for the RX category; the factory keeps no fields, so every
 * call runs AnalyticsEvent.createGaAndBigDataEvent again.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class RxAnalyticsEventFactory @Inject constructor() {
  /**
   * The label is null and isRandomSample and force send are both false; volumeid and title are
   * passed only as keys with null values.
   */
  fun createEndOfPreviewBuyEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
          AnalyticsCategory.RX,
          /* action: buy   *NO ARGS*              */    "EndOfPreviewBuy",
          /* label                                */    null,
          /* isRandomSample                       */    false,
          /* force send                           */    false,
          /* event name                           */    "EndOfPreviewBuy",
          /* volume id                            */    Pair("volumeid", null),
          /* volume title                         */    Pair("title", null))
}
