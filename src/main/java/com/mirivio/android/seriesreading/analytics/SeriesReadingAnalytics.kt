/*
 * Sends analytics for the next-series-item page: one page view and six events. Each carries the
 * volume and series ids, and the events about another book also carry the next volume id.
 */
package com.mirivio.android.seriesreading.analytics

import android.support.v4.util.Pair
import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

class SeriesReadingAnalytics @Inject constructor(
        private val analyticsService: Provider<Lazy<AnalyticsService>>,
        private val readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory
) {

    /**
     * The caller picks the page view to send; the event methods below take their event from the
     * factory instead.
     */
    fun trackNextSeriesItemPageView(pageView: AnalyticsPageView, volumeId: String, seriesId: String) {
        // Keys are the lower-case strings volumeid and seriesid, and every method here uses the
        // same spelling.
        analyticsService.get().get().trackPageView(pageView,
                Pair("volumeid", volumeId),
                Pair("seriesid", seriesId))
    }

    /**
     * Event for closing the page, carrying only the current volume and series ids.
     */
    fun trackNextSeriesItemPageCloseEvent(volumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageCloseEvent(),
                Pair("volumeid", volumeId),
                Pair("seriesid", seriesId)
        )
    }

    fun trackNextSeriesItemPageExitRXEvent(volumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageExitRXEvent(),
                Pair("volumeid", volumeId),
                Pair("seriesid", seriesId)
        )
    }

    fun trackNextSeriesItemPageGoToSeriesBundleEvent(volumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageGoToSeriesBundleEvent(),
                Pair("volumeid", volumeId),
                Pair("seriesid", seriesId)
        )
    }

    /**
     * nextVolumeId goes out under a third key, nextvolumeid, beside the current volume and series
     * ids.
     */
    fun trackNextSeriesItemPageOpenNextItemEvent(volumeId: String, nextVolumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageOpenNextItemEvent(),
                Pair("volumeid", volumeId),
                Pair("nextvolumeid", nextVolumeId),
                Pair("seriesid", seriesId)
        )
    }

    /**
     * Sends the same three keys as the open-next-item event; only the factory event differs.
     */
    fun trackNextSeriesItemPageSkipToLaterItemEvent(volumeId: String, nextVolumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageSkipToLaterItemEvent(),
                Pair("volumeid", volumeId),
                Pair("nextvolumeid", nextVolumeId),
                Pair("seriesid", seriesId)
        )
    }

    /**
     * Sends the same three keys again, with the factory's event for going to item details.
     */
    fun trackNextSeriesItemPageGoToItemDetails(volumeId: String, nextVolumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageGoToItemDetails(),
                Pair("volumeid", volumeId),
                Pair("nextvolumeid", nextVolumeId),
                Pair("seriesid", seriesId)
        )
    }
}
