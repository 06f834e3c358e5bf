/*
 * Supplies the preview screen's objects: a PreviewView held from construction and a PreviewFeature
 * built on request. providePreviewView returns the same view instance each time.
 * providePreviewFeature builds a new PreviewFeature on every call from the view and collaborators
 * passed to it, so callers must supply every dependency.
 */
package com.mirivio.android.preview

import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.books.ContentOpener
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.util.EPubUtil
import com.mirivio.android.util.ZAveUtil

class PreviewModule(private val previewView: PreviewView) {
    /**
     * The previewView parameter shadows the property of the same name, so the argument passed
     * here, not the view given to the constructor, reaches the PreviewFeature.
     */
    fun providePreviewFeature(
        previewView: PreviewView,
        contentId: String,
        bookHelper: BookHelper,
        userProvider: UserProvider,
        contentProvider: SaxLiveContentProvider,
        downloadManager: NewDownloadManager,
        contentOpener: ContentOpener,
        downloadStatusPublisher: BlockingDownloadStatusPublisher,
        priceProvider: PriceProvider,
        ePubUtil: EPubUtil,
        purchaseHelper: PurchaseHelper,
        subscriptionProvider: SubscriptionProvider,
        entitlementsProvider: EntitlementsProvider,
        deviceFactory: DeviceFactory,
        zAveUtil: ZAveUtil,
    ): PreviewFeature {
        // Arguments are passed by position, so their order must match PreviewFeature's
        // constructor; reordering parameters of the same type would swap them silently.
        return PreviewFeature(
            previewView,
            contentId,
            bookHelper,
            userProvider,
            contentProvider,
            downloadManager,
            contentOpener,
            downloadStatusPublisher,
            priceProvider,
            ePubUtil,
            purchaseHelper,
            subscriptionProvider,
            entitlementsProvider,
            deviceFactory,
            zAveUtil
        )
    }

    /**
     * Returns the instance given to the constructor and never makes a new one.
     */
    fun providePreviewView(): PreviewView {
        return previewView
    }
}
