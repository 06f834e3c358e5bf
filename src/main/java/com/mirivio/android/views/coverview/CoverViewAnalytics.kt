/*
 * Reports how the library is displayed, once at app start and again when the display type changes.
 * Each public method maps the LibraryViewType to its analyticsLabel inside a Single and passes the
 * label to trackCoverViewEvent. Failures go to rxError with a message naming the event.
 */
package com.mirivio.android.views.coverview

import android.support.v4.util.Pair

import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.constants.events.AnalyticsEvent
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.util.rxError

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance per injecting component.
 */
@Singleton
class CoverViewAnalytics @Inject constructor(
        private val analyticsService: AnalyticsService,
        private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory
) {

    fun trackLibraryDisplayTypeOnAppStart(libraryViewType: LibraryViewType) {
        // Single.just with no scheduler runs synchronously, so the event is tracked on the calling
        // thread before this returns. An exception from analyticsLabel reaches the error callback.
        Single.just(libraryViewType)
                .map {
                    it.analyticsLabel
                }
                .subscribe(
                        {
                            trackCoverViewEvent(libraryAnalyticsEventFactory.createLibraryDisplayTypeOnAppStart(), it)
                        },
                        {
                            rxError("Error tracking library display type on app start.")
                        })
    }

    fun trackLibraryDisplayTypeChanged(libraryViewType: LibraryViewType) {
        Single.just(libraryViewType)
                .map {
                    it.analyticsLabel
                }
                .subscribe(
                        { displayType: String ->
                            trackCoverViewEvent(libraryAnalyticsEventFactory.createLibraryDisplayTypeChanged(), displayType)
                        },
                        {
                            rxError("Error tracking library display type changed.")
                        })
    }

    private fun trackCoverViewEvent(analyticsEvent: AnalyticsEvent, displayType: String) {
        // The same label is sent twice: as the event's label argument and as the value of the
        // DisplayType pair.
        analyticsService.trackEvent(analyticsEvent, displayType,
                Pair("DisplayType", displayType))
    }
}
