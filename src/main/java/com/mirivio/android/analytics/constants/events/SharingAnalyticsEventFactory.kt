/*
 * Builds the SHARING-category analytics events for linking a social account, sharing a book and
 * sharing an annotation. Book and annotation sharing each come in a form with a null label and a
 * form labelled "Facebook", while account linking has only the "Facebook" label. The book and
 * account events go through createGaAndBigDataEvent with an event name, and the annotation events
 * go through createGaOnlyEvent, which gets no event name. The factory keeps no fields, so its
 * methods can be called in any order.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class SharingAnalyticsEventFactory @Inject constructor() {
  fun createSocialAccountLinkedEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
              AnalyticsCategory.SHARING,
              /* action                   */  "SocialAccountLinked",
              /* label                    */  "Facebook",
              /* isRandomSample           */  false,
              /* force send               */  false,
              /* event name               */  "SocialAccountLinked")

  /**
   * The label is null here, and the Facebook variant below differs from this one only in its
   * label.
   */
  fun createShareBookEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
              AnalyticsCategory.SHARING,
              /* action                   */  "ShareBook",
              /* label                    */  null,
              /* isRandomSample           */  false,
              /* force send               */  false,
              /* event name               */  "ShareBook",
              /* arg: volume id           */  Pair("volumeid", null),
              /* arg: volume title        */  Pair("title", null))

  /**
   * This uses the same action, event name and volumeid and title keys as createShareBookEvent, so
   * the two events are told apart only by the "Facebook" label.
   */
  fun createShareBookFacebookEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaAndBigDataEvent(
              AnalyticsCategory.SHARING,
              /* action                   */  "ShareBook",
              /* label                    */  "Facebook",
              /* isRandomSample           */  false,
              /* force send               */  false,
              /* event name               */  "ShareBook",
              /* arg: volume id           */  Pair("volumeid", null),
              /* arg: volume title        */  Pair("title", null))

  /**
   * Only the category, action, label and the two flags are passed, with no event name and no
   * parameter pairs.
   */
  fun createShareAnnotationEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaOnlyEvent(
              AnalyticsCategory.SHARING,
              /* action                   */  "ShareAnnotation",
              /* label                    */  null,
              /* isRandomSample           */  false,
              /* force send               */  false)

  fun createShareAnnotationFacebookEvent(): AnalyticsEvent =
      AnalyticsEvent.createGaOnlyEvent(
              AnalyticsCategory.SHARING,
              /* action                   */  "ShareAnnotation",
              /* label                    */  "Facebook",
              /* isRandomSample           */  false,
              /* force send               */  false)
}
