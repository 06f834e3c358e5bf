/*
 * Decides which of the save, download and read preview actions to show for one content item,
 * carries them out, and pushes the results into a PreviewView. An ItemDetailsDownloadController
 * created for the content id calls back onContentUpdated and onDownloadStatusChanged, and both
 * recompute all three buttons. The latest LibraryItem from onContentUpdated is stored, and
 * readPreview depends on it. Saving goes through BookAdder, and the save button is re-enabled when
 * the nested handler receives a message. When reading is possible, the read action takes
 * precedence and hides both save and download.
 */
package com.mirivio.android.preview

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import com.garridex.readerlibrary.content.DownloadStatus
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.adder.AddContentContextBuilder
import com.mirivio.android.helpers.adder.BookAdder
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.books.ContentOpener
import com.mirivio.android.itemdetails.ItemDetailsDownloadController
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.util.EPubUtil
import com.mirivio.android.util.ZAveUtil
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.walmart.R
import io.reactivex.Maybe
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class PreviewFeature(private val previewView: PreviewView,
                     contentId: String,
                     private val bookHelper: BookHelper,
                     private val userProvider: UserProvider,
                     private val contentProvider: SaxLiveContentProvider,
                     private val downloadManager: NewDownloadManager,
                     private val contentOpener: ContentOpener,
                     private val downloadStatusPublisher: BlockingDownloadStatusPublisher,
                     private val priceProvider: PriceProvider,
                     private val ePubUtil: EPubUtil,
                     private val purchaseHelper: PurchaseHelper,
                     private val subscriptionProvider: SubscriptionProvider,
                     private val entitlementsProvider: EntitlementsProvider,
                     private val deviceFactory: DeviceFactory,
                     private val zAveUtil: ZAveUtil) : ItemDetailsDownloadController.ItemDetailsDownloadListener<Content> {

    /**
     * Created eagerly with this feature as listener; startListeningToDownloadUpdates only
     * delegates to it.
     */
    private var downloadController: ItemDetailsDownloadController = ItemDetailsDownloadController(contentId, this)
    /**
     * Null until onContentUpdated runs; readPreview does nothing while it is null.
     */
    private var content: LibraryItem<Content>? = null

    override fun onContentUpdated(libraryItem: LibraryItem<Content>) {
        this.content = libraryItem
        updatePreviewVisibility(libraryItem)
    }

    /**
     * The status argument is unused; isDownloading queries downloadStatusPublisher afresh instead.
     */
    override fun onDownloadStatusChanged(content: Content, status: DownloadStatus?) {
        updatePreviewVisibility(content)
    }

    fun updatePreviewVisibility(contentHolder: ContentHolderInterface<Content>) {
        updateSavePreviewButton(contentHolder)
        updateDownloadPreviewButton(contentHolder)
        updateReadPreviewButton(contentHolder)

    }

    fun savePreview(context: Context, contentHolder: ContentHolderInterface<Content>) {
        val addContentContextBuilder = AddContentContextBuilder(context, contentHolder.getContent(), getDownloadLevel(contentHolder))
        // This handler re-enables the save button when the add-to-library response arrives.
        addContentContextBuilder.handler(AddToLibraryResponseHandler(this))
        // The returned flag disables the save button while the add is in progress.
        val isInProgress = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(addContentContextBuilder.build())

        previewView.setSavePreviewEnabled(!isInProgress)
    }

    fun onAddToLibraryResponseMessage() {
        previewView.setSavePreviewEnabled(true)
    }

    fun downloadPreview(activity: Activity, contentHolder: ContentHolderInterface<Content>) {
        // The lookup runs on the io scheduler, and with no observeOn, queueAtFront also runs on
        // that thread. If the callable returns null, the Maybe completes empty and nothing is
        // queued. Errors are only logged.
        Maybe.fromCallable { contentProvider.getLibraryItem(contentHolder.getContent(), true) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { downloadManager.queueAtFront(it, activity) },
                        { Log.e(javaClass.simpleName, "Error enqueuing download", it) })
    }

    fun startListeningToDownloadUpdates(content: Content) {
        downloadController.startListeningToDownloadUpdates(content)
    }

    fun readPreview(activity: Activity) {
        // Only the stored item from onContentUpdated can be opened; the holder the caller sees is
        // not consulted. Success is ignored and errors go to RxHelper.errorAction.
        if (content != null) {
            contentOpener.loadContent(activity, content!!.content, null)
                    .subscribe(
                            Functions.emptyConsumer(),
                            RxHelper.errorAction(javaClass.simpleName, "error loading book"))
        }
    }


    /**
     * Returns 3 for free content and 2 otherwise; that value is passed to AddContentContextBuilder
     * in savePreview.
     */
    private fun getDownloadLevel(contentHolder: ContentHolderInterface<Content>): Int {
        return if (isFree(contentHolder)) 3 else 2
    }

    /**
     * Both the save and download updaters require this to be false, so a readable preview hides
     * those two buttons.
     */
    private fun canReadPreview(content: ContentHolderInterface<Content>): Boolean {
        return (!userProvider.isAnonymousUser
                && isInLibrary(content)
                && isOpenable(content)
                && isPurchasable(content)
                && isWishlistEnabled())
    }

    private fun canDownloadPreview(content: ContentHolderInterface<Content>): Boolean {
        return (!userProvider.isAnonymousUser
                && isInLibrary(content)
                && isPurchasable(content)
                && isInstantPreviewSupported(content)
                && isWishlistEnabled())
    }

    /**
     * Save requires download to be unavailable, so at most one of the two is visible. Example: a
     * purchasable, instant-preview item not in the library shows save. Once it is in the library
     * but not yet openable, download shows instead.
     */
    private fun canSavePreview(content: ContentHolderInterface<Content>): Boolean {
        return (!userProvider.isAnonymousUser
                && !canDownloadPreview(content)
                && isInstantPreviewSupported(content)
                && isPurchasable(content)
                && isWishlistEnabled())
    }

    private fun isWishlistEnabled(): Boolean {
        return deviceFactory.isWishlistEnabled
    }

    private fun updateSavePreviewButton(content: ContentHolderInterface<Content>) {
        if (!canReadPreview(content) && canSavePreview(content)) {
            previewView.setSavePreviewVisibility(true)
        } else {
            previewView.setSavePreviewVisibility(false)
        }
    }

    private fun updateDownloadPreviewButton(content: ContentHolderInterface<Content>) {
        if (!canReadPreview(content) && canDownloadPreview(content)) {
            previewView.setDownloadPreviewVisibility(true)
            // Title and enabled state are refreshed only while the button is visible.
            updateDownloadPreviewButtonEnabledState(content)
        } else {
            previewView.setDownloadPreviewVisibility(false)
        }
    }

    private fun updateDownloadPreviewButtonEnabledState(content: ContentHolderInterface<Content>) {
        // While a download is in progress, the button shows the downloading title and stays
        // disabled until a status callback recomputes it.
        if (isDownloading(content)) {
            previewView.setDownloadPreviewTitle(R.string.notification_downloading)
            previewView.setDownloadPreviewEnabled(false)
        } else {
            previewView.setDownloadPreviewTitle(R.string.information_page_download_preview)
            previewView.setDownloadPreviewEnabled(true)
        }
    }

    private fun updateReadPreviewButton(content: ContentHolderInterface<Content>) {
        if (canReadPreview(content)) {
            previewView.setReadPreviewVisibility(true)
        } else {
            previewView.setReadPreviewVisibility(false)
        }
    }

    private fun isInLibrary(contentHolder: ContentHolderInterface<Content>): Boolean {
        return entitlementsProvider.isInLibrary(contentHolder.id)
    }

    private fun isOpenable(contentHolder: ContentHolderInterface<Content>): Boolean {
        // Magazines are judged by zAveUtil alone. Any other content must also not be downloading,
        // so a book mid-download is not openable and read stays hidden.
        return if (contentHolder.content.type === ContentType.Magazine) {
            isInLibrary(contentHolder) && zAveUtil.isOpenable(contentHolder.content)
        } else {
            isInLibrary(contentHolder) && !isDownloading(contentHolder) && bookHelper.isOpenable(contentHolder.content)
        }
    }

    /**
     * Returns true only when the content can't be obtained by subscription, is either not borrowed
     * or borrowed and expired, and PurchaseHelper reports it purchasable. Example: a borrowed,
     * unexpired item gives false regardless of price.
     */
    private fun isPurchasable(contentHolder: ContentHolderInterface<Content>): Boolean {
        if (!subscriptionProvider.canUserObtainViaSubscription(contentHolder.content)) {
            // The inner content is checked here, not the holder, after a cast to
            // ContentHolderInterface.
            if (!isBorrowed(contentHolder.content as ContentHolderInterface<Content>)
                    || isBorrowedAndExpired(contentHolder.content as ContentHolderInterface<Content>)) {
                if (purchaseHelper.isPurchasable(contentHolder.content)) {
                    return true
                }
            }
        }
        return false
    }

    private fun isBorrowedAndExpired(contentHolder: ContentHolderInterface<Content>): Boolean {
        return contentHolder is LibraryItem<*> && contentHolder.isBorrowedBookExpired
    }

    /**
     * Returns false for any object that is not a LibraryItem, so such content counts as not
     * borrowed, and isBorrowedAndExpired behaves the same way.
     */
    private fun isBorrowed(contentHolder: ContentHolderInterface<Content>): Boolean {
        return contentHolder is LibraryItem<*> && contentHolder.isBorrowed
    }

    private fun isInstantPreviewSupported(contentHolder: ContentHolderInterface<Content>): Boolean {
        return ePubUtil.supportsInstantPreview(contentHolder.content)
    }

    private fun isDownloading(contentHolder: ContentHolderInterface<Content>): Boolean {
        return downloadStatusPublisher[contentHolder.content].isInProgress
    }

    fun isFree(contentHolder: ContentHolderInterface<Content>): Boolean {
        return priceProvider.isFree(contentHolder.id)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it, here the one
     * calling savePreview. Any message re-enables saving, whatever its contents.
     */
    class AddToLibraryResponseHandler(private val feature: PreviewFeature) : Handler() {

        override fun handleMessage(msg: Message) {
            feature.onAddToLibraryResponseMessage()
        }
    }

}
