/*
 * Records add-to-wishlist and remove-from-wishlist analytics events when the user taps the
 * wishlist heart. start subscribes to the view's selected-state stream and drops any tap that
 * comes within 500 ms of the last one it kept. It pairs each remaining tap with the most recent
 * content from the item details loader and hands the pair to the handler, which picks the add or
 * remove event. Both events carry the same attribute set, built from the content and the injected
 * attributes. stop ends the subscription held in the serial disposable.
 */
package com.mirivio.android.wishlist

import android.support.v4.util.Pair

import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.attrs.AnalyticsAttributes
import com.mirivio.android.analytics.attrs.IsOnlineAttr
import com.mirivio.android.analytics.attrs.IsSignedInAttr
import com.mirivio.android.analytics.attrs.MonetizationAttr
import com.mirivio.android.analytics.attrs.OriginAttr
import com.mirivio.android.analytics.attrs.ScreenAttr
import com.mirivio.android.analytics.attrs.VolumeIdAttr
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.wishlist.ui.WishlistView

import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class WishlistAnalytics constructor(
        private val screenName: String,
        private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
        private val wishlistView: WishlistView,
        private val itemDetailsContentLoader: ItemDetailsContentLoader,
        private val analyticsService: AnalyticsService,
        private val isOnlineAttr: IsOnlineAttr,
        private val isSignedInAttr: IsSignedInAttr) {

    /**
     * Holds the single live subscription; setting a new one disposes the old, so calling start
     * twice leaves only the latest subscription active.
     */
    private val wishlistAnalyticsDisposable = SerialDisposable()

    fun start() {
        // withLatestFrom emits nothing until the content stream has produced a value, so taps made
        // before any content loads are not tracked.
        wishlistAnalyticsDisposable.set(wishlistView
                .selectedStateEvents()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .withLatestFrom(itemDetailsContentLoader.listenToContent(),
                        BiFunction<Boolean, ContentHolderInterface<Content>, Pair<Boolean, ContentHolderInterface<Content>>>
                        { t1, t2 -> Pair.create(t1, t2) })
                .subscribe(
                        { handleWishlisAnalytics(it) },
                        rxError("Error sending wishlist analytics")))
    }

    fun stop() {
        RxHelper.unsubscribe(wishlistAnalyticsDisposable.get())
    }

    private fun handleWishlisAnalytics(stateContentPair: Pair<Boolean, ContentHolderInterface<Content>>) {
        // No event is sent when the content is null; a null selected state compares unequal to
        // true and is tracked as an add.
        stateContentPair.second
                ?.let {
                    // The state is the one before the toggle, so a selected heart means a removal
                    if (stateContentPair.first == true) {
                        trackRemoveFromWishlist(it)
                    } else {
                        trackAddToWishlist(it)
                    }
                }
    }

    private fun trackAddToWishlist(content: ContentHolderInterface<Content>) {
        analyticsService.trackEvent(
                libraryAnalyticsEventFactory.createAddToWishlistEvent(),
                Origin.NOT_APPLICABLE.toString(),
                *createWishlistAttributes(content).print())
    }

    private fun trackRemoveFromWishlist(content: ContentHolderInterface<Content>) {
        analyticsService.trackEvent(
                libraryAnalyticsEventFactory.createRemoveFromWishlist(),
                Origin.NOT_APPLICABLE.toString(),
                *createWishlistAttributes(content).print())
    }

    /**
     * Origin is set to not applicable both here and as the origin argument to trackEvent; online
     * and signed-in state come from the injected attribute objects.
     */
    private fun createWishlistAttributes(content: ContentHolderInterface<Content>) = AnalyticsAttributes()
            .accept(VolumeIdAttr(content.id),
                    ScreenAttr(screenName),
                    OriginAttr(Origin.NOT_APPLICABLE),
                    MonetizationAttr(content),
                    isOnlineAttr,
                    isSignedInAttr)

    companion object
}
