/*
 * Drives the wishlist heart: it shows or hides it, toggles it on taps, calls the add and remove
 * wishlist APIs and reflects their results and errors back into the view. start must run before
 * resume, because the fetched product is pushed through a publish subject that only reaches
 * subscribers already attached. Each tap disables the view until a success, failure or sign-in
 * path re-enables it, and a failure reverts the heart. All subscriptions share one composite that
 * stop clears, and analytics is started and stopped alongside.
 */
package com.mirivio.android.wishlist

import android.support.v4.util.Pair

import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.ListItem
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater
import com.mirivio.android.providers.api.onestore.product.ProductApi
import com.mirivio.android.providers.api.onestore.responses.products.Product
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.wishlist.api.AddToWishlistApi
import com.mirivio.android.wishlist.api.AddToWishlistError
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi
import com.mirivio.android.wishlist.api.RemoveFromWishlistError
import com.mirivio.android.wishlist.ui.WishlistSignInDialog
import com.mirivio.android.wishlist.ui.WishlistView

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

class WishlistFeature constructor(
        private val wishlistView: WishlistView,
        private val addToWishlistApi: AddToWishlistApi,
        private val removeFromWishlistApi: RemoveFromWishlistApi,
        private val productApi: ProductApi,
        private val deviceFactory: DeviceFactory,
        private val purchaseHelper: PurchaseHelper,
        private val userProvider: UserProvider,
        private val wishlistSignInDialog: WishlistSignInDialog,
        private val configurationUpdater: ConfigurationUpdater,
        private val contentLoader: ItemDetailsContentLoader,
        private val wishlistAnalytics: WishlistAnalytics) {

    private val subscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * Carries each fetched product to the subscriber set up in subscribeToProduct; being a publish
     * subject, it does not replay a product emitted before that subscription exists.
     */
    private val productFetchedEvents: PublishSubject<Product> = PublishSubject.create<Product>()

    fun start() {
        subscribeToProduct()
        subscribeAddedToWishlist()
        subscribeFailedAddToWishlist()
        subscribeRemoveFromWishlist()
        subscribeFailedRemoveFromWishlist()
        subscribeHeartButtonSelectedState()
        subscribeToWishlistConfigurationChanges()
        wishlistAnalytics.start()
    }

    fun resume() {
        // The product is fetched only when the wishlist is enabled and the user is not anonymous;
        // otherwise the heart keeps whatever state the view already has.
        if (deviceFactory.isWishlistEnabled && !userProvider.isAnonymousUser) {
            fetchProduct()
        }
    }

    fun stop() {
        // clear disposes every subscription but leaves the composite usable, so a later start can
        // add new ones.
        subscriptions.clear()
        wishlistAnalytics.stop()
    }

    /**
     * Updates wishlist visibility based on [content].
     */
    fun updateVisibility(content: ContentHolderInterface<Content>) {
        // The cast requires content to be a ListItem. showFteDialog receives true for
        // non-anonymous users and false for anonymous ones.
        if (deviceFactory.isWishlistEnabled && purchaseHelper.isPurchasable(content as ListItem)) {
            wishlistView.show()
            wishlistView.showFteDialog(!userProvider.isAnonymousUser)
        } else {
            wishlistView.hide()
        }
    }

    private fun subscribeToWishlistConfigurationChanges() {
        // Re-evaluates visibility whenever a configuration update reports a wishlist change. Each
        // update is paired with the latest loaded content, so updates arriving before any content
        // are dropped. The content stream is buffered to match the flowable source, and results
        // move to the UI thread before updates with no wishlist change are filtered out.
        subscriptions.add(
                configurationUpdater.observeEvents()
                        .map { it.didWishlistConfigurationChange() }
                        .withLatestFrom(contentLoader
                                .listenToContent()
                                .toFlowable(BackpressureStrategy.BUFFER),
                                BiFunction<Boolean, ContentHolderInterface<Content>, Pair<Boolean, ContentHolderInterface<Content>>>
                                { t1, t2 -> Pair.create(t1, t2) })
                        .compose(RxHelper.asyncToUiFlowable())
                        .filter { it.first!! }
                        .subscribe({ updateVisibility(it.second!!) }, {
                            rxError("Error updating wishlistVisibility").accept(it) }))
    }

    private fun fetchProduct() {
        // Stays disabled until the product request finishes; the error branch below and
        // onSuccessfulFetchProduct re-enable it.
        wishlistView.setEnabledState(false)
        subscribeToGetProduct()
    }

    private fun subscribeToProduct() {
        subscriptions.add(productFetchedEvents.subscribe(
                {
                    // A product already in the wishlist shows a selected heart; any other product
                    // shows an unselected one.
                    if (it.isInWishlist) {
                        wishlistView.setHeartSelected(false)
                    } else {
                        wishlistView.setHeartUnselected()
                    }
                },
                rxError("Error handling product fetched events")))
    }

    private fun subscribeToGetProduct() {
        subscriptions.add(productApi
                .getProduct()
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                        {
                            if (it != null) {
                                onSuccessfulFetchProduct(it)
                            }
                        },
                        {
                            wishlistView.setEnabledState(true)
                            rxError("Error getting book").accept(it)
                        }))
    }

    private fun onSuccessfulFetchProduct(it: Product) {
        // The subject is fed before re-enabling, so the heart shows the fetched state by the time
        // the user can tap it again.
        productFetchedEvents.onNext(it)
        wishlistView.setEnabledState(true)
    }

    fun addToWishlist() {
        // An anonymous user gets the sign-in dialog instead of an API call.
        if (userProvider.isAnonymousUser) {
            showSignInDialog()
        } else {
            wishlistView.setHeartSelected(true)
            addToWishlistApi.addToWishlist()
        }
    }

    private fun showSignInDialog() {
        // Reverts the heart that the tap toggled to selected and re-enables the view disabled by
        // the tap handler, since no request will finish to do so.
        wishlistView.setHeartUnselected()
        wishlistView.setEnabledState(true)
        wishlistView.showSignInDialog(wishlistSignInDialog)
    }

    private fun subscribeAddedToWishlist() {
        subscriptions.add(addToWishlistApi
                .addedToWishlistEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    wishlistView.onAddedToWishlist()
                    wishlistView.setEnabledState(true)
                },
                rxError("Error handling added to wishlist events")))
    }

    private fun subscribeFailedAddToWishlist() {
        subscriptions.add(addToWishlistApi
                .failedAddToWishlistEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    // A failed add puts the heart back to unselected, undoing the toggle made at
                    // tap time.
                    showErrorDialog(it)
                    wishlistView.setHeartUnselected()
                    wishlistView.setEnabledState(true)
                },
                rxError("Error handling failed added to wishlist events")))
    }

    private fun subscribeRemoveFromWishlist() {
        subscriptions.add(removeFromWishlistApi
                .removedFromWishlistEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    wishlistView.onRemovedFromWishlist()
                    wishlistView.setEnabledState(true)
                },
                rxError("Error handling removed from wishlist events")))
    }

    private fun subscribeFailedRemoveFromWishlist() {
        subscriptions.add(removeFromWishlistApi
                .failedRemoveFromWishlistEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    showErrorDialog(it)
                    // A failed remove puts the heart back to selected.
                    wishlistView.setHeartSelected(false)
                    wishlistView.setEnabledState(true)
                },
                rxError("Error handling failed removed from wishlist events")))
    }

    private fun showErrorDialog(error: Throwable) {
        // Errors of any other type show no dialog.
        when (error) {
            is AddToWishlistError -> wishlistView.showAddToWishlistErrorDialog()
            is RemoveFromWishlistError -> wishlistView.showRemoveFromWishlistErrorDialog()
            is IOException -> wishlistView.showConnectionErrorDialog()
        }
    }

    private fun subscribeHeartButtonSelectedState() {
        // Taps within 500 ms of the last handled one are dropped, which limits how many add and
        // remove requests rapid taps can start.
        subscriptions.add(wishlistView
                .selectedStateEvents()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        { handleHeartButtonSelectedUpdates(it) },
                        rxError("Error handling wishlist selected state events")))
    }

    /**
     * isSelected is the heart's state before the tap. For example, true (selected) toggles to
     * false, unselects the heart and asks the API to remove the item. False toggles to true and
     * goes through addToWishlist, which may divert to sign-in.
     */
    private fun handleHeartButtonSelectedUpdates(isSelected: Boolean) {
        wishlistView.setEnabledState(false)
        if (toggleSelectedState(isSelected)) {
            addToWishlist()
        } else {
            removeFromWishlistApi.removeFromWishlist()
        }
    }

    private fun toggleSelectedState(currentState: Boolean): Boolean {
        val oppositeSelectedState = !currentState
        if (oppositeSelectedState) {
            wishlistView.setHeartSelected(true)
        } else {
            wishlistView.setHeartUnselected()
        }
        return oppositeSelectedState
    }

    companion object
}
