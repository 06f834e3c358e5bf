/*
 * Builds content-rating and review events through AnalyticsEvent.createGaAndBigDataEvent under the
 * CONTENT_RATING category. The methods take no input and share no state. Each one makes a single
 * call with a fixed action, label, two flags, big-data name and keys whose values are null.
 * Several methods share one action and big-data name and are told apart only by their fixed label,
 * such as TooFewChars versus TooManyChars. In this class the second flag is true exactly for the
 * events with a fixed label, and false for the two with a null label.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory
import com.mirivio.android.analytics.constants.events.AnalyticsEvent.Companion.createGaAndBigDataEvent

import javax.inject.Inject

class ContentRatingAnalyticsEventFactory @Inject constructor() {

    /**
     * A validation-error event with the label "TooFewChars"; it carries only a count key.
     */
    public fun createReviewContentValidationTooFewCharsEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "ReviewContentValidationErrorCharLimit", "TooFewChars",
                false, true, "ReviewContentValidationErrorCharLimit",
                Pair("count", null))
    }

    /**
     * Uses the same action and big-data name as the too-few case; the label "TooManyChars" is the
     * only difference.
     */
    public fun createReviewContentValidationTooManyCharsEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "ReviewContentValidationErrorCharLimit", "TooManyChars",
                false, true, "ReviewContentValidationErrorCharLimit",
                Pair("count", null))
    }

    /**
     * The big-data name "RateContentSuccessfulSubmission" is a different string from the action
     * "ReviewContentSuccessfulSubmission", so a search by one name will not match the other.
     */
    public fun createReviewContentSuccessfulSubmissionEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "ReviewContentSuccessfulSubmission", null,
                false, false, "RateContentSuccessfulSubmission",
                Pair("volumeid", null),
                Pair("title", null))
    }

    /**
     * Has the same keys as the plain successful-submission event; here the action and big-data
     * name are the same string.
     */
    public fun createReviewContentFbSuccessfulSubmissionEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "ReviewContentSuccessfulFBSubmission", null,
                false, false, "ReviewContentSuccessfulFBSubmission",
                Pair("volumeid", null),
                Pair("title", null))
    }

    /**
     * The action is "ShowThankYouPageCarousel" but the big-data name is
     * "ShowRateOtherBooksCarousel". All three thank-you carousels share both names and differ only
     * in their label, here "RelatedBooks".
     */
    public fun createReviewThankYouRelatedBooks(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "ShowThankYouPageCarousel", "RelatedBooks",
                false, true, "ShowRateOtherBooksCarousel",
                Pair("count", null))
    }

    /**
     * Same as the other carousel events, with the label "LibraryBooksToReview".
     */
    public fun createReviewThankYouLibraryBooksToReviewEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "ShowThankYouPageCarousel", "LibraryBooksToReview",
                false, true, "ShowRateOtherBooksCarousel",
                Pair("count", null))
    }

    /**
     * Same as the other carousel events, with the label "NextReads".
     */
    public fun createReviewThankYouNextReadsEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "ShowThankYouPageCarousel", "NextReads",
                false, true, "ShowRateOtherBooksCarousel",
                Pair("count", null))
    }

    /**
     * Both RateBook methods send the same five keys. The page is given by the label
     * "WriteReviewPage", while the Screen key is still declared with a null value.
     */
    public fun createRateBookFromWriteReviewPageEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "RateBook", "WriteReviewPage",
                false, true, "RateBook",
                Pair("volumeid", null),
                Pair("title", null),
                Pair("stars", null),
                Pair("contenttype", null),
                Pair("Screen", null))
    }

    /**
     * Uses the label "ItemDetailsPage"; otherwise it is the same as
     * createRateBookFromWriteReviewPageEvent.
     */
    public fun createRateBookFromItemDetailsEvent(): AnalyticsEvent {
        return createGaAndBigDataEvent(AnalyticsCategory.CONTENT_RATING, "RateBook", "ItemDetailsPage",
                false, true, "RateBook",
                Pair("volumeid", null),
                Pair("title", null),
                Pair("stars", null),
                Pair("contenttype", null),
                Pair("Screen", null))
    }
}
