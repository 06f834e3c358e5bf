/*
 * Presenter for the item-details options menu. onCreateOptionsMenu subscribes to the view's
 * content-loaded events. Each event stores the content holder and refreshes the menu items, the
 * share button and the preview state. Preview menu clicks use the stored holder, and stop ends the
 * subscription.
 */
package com.mirivio.android.itemdetails

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.ListItem
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.preview.PreviewFeature
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ItemDetailsOptionsMenuPresenter
@Inject constructor(
        private val itemDetailsOptionsMenuView: ItemDetailsOptionsMenuView,
        private val deviceFactory: DeviceFactory,
        private val purchaseHelper: PurchaseHelper,
        private val previewFeature: PreviewFeature
) {
    // set() disposes the previous subscription, so recreating the menu leaves only one active
    // listener.
    private val contentLoadedSubscription: SerialDisposable = SerialDisposable()

    // Stays null until the first content event arrives.
    private var contentHolder: ContentHolderInterface<Content>? = null

    fun stop() {
        // Only the current inner subscription is disposed; the SerialDisposable itself stays
        // usable, so a later onCreateOptionsMenu can subscribe again.
        RxHelper.unsubscribe(contentLoadedSubscription.get())
    }

    fun onOptionsItemSelected(menuItemId: Int, activity: Activity) {
        // Clicks that arrive before any content has loaded are ignored, including read_preview,
        // which does not use the holder. Ids other than the three preview ids also do nothing.
        val contentHolder = contentHolder ?: return

        when (menuItemId) {
            R.id.download_preview -> previewFeature.downloadPreview(activity, contentHolder)
            R.id.read_preview -> previewFeature.readPreview(activity)
            R.id.save_preview -> previewFeature.savePreview(activity, contentHolder)
        }
    }

    fun onCreateOptionsMenu() {
        val contentLoadedSubscription = itemDetailsOptionsMenuView.contentLoadedEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe(Consumer<ContentHolderInterface<Content>> { contentHolder ->
                    this.contentHolder = contentHolder
                    // Runs on every emission, so startListeningToDownloadUpdates is called again
                    // each time content reloads.
                    updateOptionMenuItems(contentHolder)
                }, rxError(this, "Error updating options menu items"))
        this.contentLoadedSubscription.set(contentLoadedSubscription)
    }

    private fun updateOptionMenuItems(contentHolder: ContentHolderInterface<Content>) {
        itemDetailsOptionsMenuView.updateOptionsMenuItems(contentHolder)
        updateShareButton(contentHolder)
        previewFeature.updatePreviewVisibility(contentHolder)
        previewFeature.startListeningToDownloadUpdates(contentHolder.content)
    }

    // A content holder is passed in here as a ListItem.
    private fun updateShareButton(content: ListItem) {
        if (shouldShowShareButtonAsActionIfRoom(content)) {
            itemDetailsOptionsMenuView.showShareButtonAsActionIfRoom()
        } else {
            itemDetailsOptionsMenuView.neverShowShareButtonAsAction()
        }
    }

    // The share button is an action when the wishlist is disabled or the item cannot be bought.
    // Example: wishlist enabled and item purchasable gives false, so share is never shown as an
    // action.
    private fun shouldShowShareButtonAsActionIfRoom(content: ListItem): Boolean {
        return !deviceFactory.isWishlistEnabled() || !purchaseHelper.isPurchasable(content)
    }

}
