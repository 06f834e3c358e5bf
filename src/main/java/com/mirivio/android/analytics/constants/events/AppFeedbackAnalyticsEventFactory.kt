/*
 * Builds the two send-feedback events, each sent to both GA and big data. They differ only in
 * where feedback began, which is used both as the GA label and as the big data origin attribute.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair
import com.mirivio.android.analytics.constants.enums.AnalyticsCategory
import javax.inject.Inject

class AppFeedbackAnalyticsEventFactory @Inject constructor() {

    /**
     * Both flags are false, so neither a label parameter nor a value is required.
     */
    fun createSendFeedbackDialogEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.APP_FEEDBACK, "SendFeedback",
            "AppRatingDialog", false, false, "SendFeedback",
            Pair("origin", "AppRatingDialog"))

    fun createSendFeedbackHelpEvent(): AnalyticsEvent =
        AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.APP_FEEDBACK, "SendFeedback",
            "Help", false, false, "SendFeedback",
            Pair("origin", "Help"))
}
