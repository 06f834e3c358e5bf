/*
 * Turns clicks on home-screen header carousels into analytics events. subscribeToCarouselClicks
 * listens to a carousel's click stream, maps each (carousel code, content) pair to an
 * ItemClickedEvent on the io scheduler, drops events whose volumeId is empty, and tracks the rest
 * through AnalyticsService. Each tracked event is sent as the event that
 * LibraryAnalyticsEventFactory.createItemClickedEvent builds, together with that click's own
 * parameters. All subscriptions live on this singleton's one CompositeDisposable.
 */
package com.mirivio.android.screens.home.carousels

import android.support.v4.util.Pair
import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.ItemClickedEvent
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.content.Content
import com.mirivio.android.util.rxError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CarouselAnalytics @Inject constructor(
    private val analyticsService: AnalyticsService,
    private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory
) {
    /**
     * Holds the click subscription of every carousel passed to subscribeToCarouselClicks.
     */
    private val disposable = CompositeDisposable()

    fun subscribeToCarouselClicks(carousel: HeaderCarousel<*>) {
        // Mapping runs on the io scheduler, so the event factories never run on the emitting
        // thread; the filter runs before tracking.
        disposable.add(
            carousel.listenToClickEvents()
                .subscribeOn(Schedulers.io())
                .map { clickToAnalyticEvent(it) }
                .filter { it.volumeId.isNotEmpty() }
                .subscribe(
                    { convertToAnalyticEvent(it) },
                    rxError("Error getting carousel click event")
                )
        )
    }

    fun unsubscribeCarouselClicks() {
        // Clearing the shared CompositeDisposable ends every carousel subscription at once, and
        // later add calls keep their subscription.
        disposable.clear()
    }

    /**
     * Picks the factory from the carousel code, for example code 6 gives a recently-purchased
     * click; codes outside the table give an empty event. Known codes need non-null content,
     * otherwise the !! throws and the stream ends in the rxError handler.
     */
    private fun clickToAnalyticEvent(codeContentPair: Pair<Int, Content>): ItemClickedEvent =
        when (codeContentPair.first) {
            TOP_50 ->
                ItemClickedEvent.createTop50ClickedEvent(codeContentPair.second!!)
            CUSTOM_RECOMMENDED ->
                ItemClickedEvent.createRecommendationClickedEvent(codeContentPair.second!!)
            CUSTOM_AUDIOBOOK_RECOMMENDATION ->
                ItemClickedEvent.createAudiobookRecommendationClickedEvent(codeContentPair.second!!)
            CUSTOM_RELATED_READS ->
                ItemClickedEvent.createRelatedReadsClickedEvent(codeContentPair.second!!)
            CUSTOM_POPULAR_AUDIOBOOKS ->
                ItemClickedEvent.createPopularAudiobooksClickedEvent(codeContentPair.second!!)
            RECENTLY_PURCHASED ->
                ItemClickedEvent.createRecentlyPurchasedClickedEvent(codeContentPair.second!!)
            else -> ItemClickedEvent.createEmptyEvent()

        }

    /**
     * The spread passes the click's parameters as varargs after the shared item-clicked event.
     */
    private fun convertToAnalyticEvent(event: ItemClickedEvent) =
        analyticsService.trackEvent(libraryAnalyticsEventFactory.createItemClickedEvent(), *event.createAnalyticsParams())

    companion object {
        // Carousel codes emitted with each click event
        const val TOP_50 = 1
        const val CUSTOM_RECOMMENDED = 2
        const val CUSTOM_AUDIOBOOK_RECOMMENDATION = 3
        const val CUSTOM_RELATED_READS = 4
        const val CUSTOM_POPULAR_AUDIOBOOKS = 5
        const val RECENTLY_PURCHASED = 6
    }
}
