/*
 * Coordinates the item-details screen's content loader with its wishlist and cross-sell features
 * across start, resume and stop. It passes the loader's content stream on to callers. When content
 * is loaded, it updates the toolbar title and the wishlist visibility.
 */
package com.mirivio.android.itemdetails

import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature
import com.mirivio.android.wishlist.WishlistFeature
import io.reactivex.Observable
import javax.inject.Inject

class ItemDetailsPresenter
@Inject constructor(
        private val itemDetailsView: ItemDetailsView,
        private val crossSellFeature: CrossSellFeature,
        private val wishlistFeature: WishlistFeature,
        private val audiobooksFeature: AudiobooksFeature,
        private val itemDetailsContentLoader: ItemDetailsContentLoader
) {

    // Cross-sell starts only when audiobook purchases are enabled. The loader and wishlist always
    // start.
    fun onStart() {
        itemDetailsContentLoader.start()
        wishlistFeature.start()
        if (audiobooksFeature.areAudiobookPurchasesEnabled()) {
            crossSellFeature.start()
        }
    }

    fun onResume() {
        wishlistFeature.resume()
    }

    // crossSellFeature.stop() is called even when onStart skipped starting it.
    fun onStop() {
        itemDetailsContentLoader.stop()
        wishlistFeature.stop()
        crossSellFeature.stop()
    }


    // Passes the loader's stream on unchanged; this presenter does not subscribe to it itself.
    fun contentLoadedEvents(): Observable<ContentHolderInterface<Content>> {
        return itemDetailsContentLoader.listenToContent()
    }

    fun updateContent() {
        itemDetailsContentLoader.updateContent()
    }

    fun onContentLoaded(content: ContentHolderInterface<Content>) {
        itemDetailsView.updateToolbarTitle(content)
        wishlistFeature.updateVisibility(content)
    }

    fun addToWishlist() {
        wishlistFeature.addToWishlist()
    }

}
