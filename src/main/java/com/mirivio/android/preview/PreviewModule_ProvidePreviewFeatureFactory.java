/*
 * Supplies PreviewFeature instances to Dagger: each get() call draws one value from each of
 * fifteen injected providers, in a fixed order, and hands them to
 * PreviewModule.providePreviewFeature. The module and providers are captured once, through the
 * constructor or the static create method, and never replaced. So the same factory can be asked
 * repeatedly, and each request sees whatever its providers return at that moment. A null from the
 * module method becomes an immediate NullPointerException rather than being injected.
 */
package com.mirivio.android.preview;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreviewModule_ProvidePreviewFeatureFactory implements Factory<PreviewFeature> {
    /**
     * The module whose providePreviewFeature builds the feature; this class only gathers that
     * method's arguments and checks its result.
     */
    private final PreviewModule module;
    private final Provider<PreviewView> previewViewProvider;
    /**
     * The only String dependency, passed as the second argument to providePreviewFeature; its
     * value is not inspected here.
     */
    private final Provider<String> contentIdProvider;
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<UserProvider> userProvider;
    private final Provider<SaxLiveContentProvider> contentProvider;
    private final Provider<NewDownloadManager> downloadManagerProvider;
    private final Provider<ContentOpener> contentOpenerProvider;
    private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;
    private final Provider<PriceProvider> priceProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<SubscriptionProvider> subscriptionProvider;
    private final Provider<EntitlementsProvider> entitlementsProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<ZAveUtil> zAveUtilProvider;

    /**
     * Stores each provider without calling it, so no dependency is built until get() runs.
     */
    public PreviewModule_ProvidePreviewFeatureFactory(
            PreviewModule module,
            Provider<PreviewView> previewViewProvider,
        Provider<String> contentIdProvider,
        Provider<BookHelper> bookHelperProvider,
        Provider<UserProvider> userProvider,
        Provider<SaxLiveContentProvider> contentProvider,
        Provider<NewDownloadManager> downloadManagerProvider,
        Provider<ContentOpener> contentOpenerProvider,
        Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
        Provider<PriceProvider> priceProvider,
        Provider<EPubUtil> ePubUtilProvider,
        Provider<PurchaseHelper> purchaseHelperProvider,
        Provider<SubscriptionProvider> subscriptionProvider,
        Provider<EntitlementsProvider> entitlementsProvider,
        Provider<DeviceFactory> deviceFactoryProvider,
        Provider<ZAveUtil> zAveUtilProvider) {  
        // These asserts check only when Java assertions are enabled; otherwise a null argument is
        // stored and surfaces as a NullPointerException on the first get().
        assert module != null;
        this.module = module;  
        assert previewViewProvider != null;
        this.previewViewProvider = previewViewProvider;  
        assert contentIdProvider != null;
        this.contentIdProvider = contentIdProvider;  
        assert bookHelperProvider != null;
        this.bookHelperProvider = bookHelperProvider;  
        assert userProvider != null;
        this.userProvider = userProvider;  
        assert contentProvider != null;
        this.contentProvider = contentProvider;  
        assert downloadManagerProvider != null;
        this.downloadManagerProvider = downloadManagerProvider;  
        assert contentOpenerProvider != null;
        this.contentOpenerProvider = contentOpenerProvider;  
        assert downloadStatusPublisherProvider != null;
        this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;  
        assert priceProvider != null;
        this.priceProvider = priceProvider;  
        assert ePubUtilProvider != null;
        this.ePubUtilProvider = ePubUtilProvider;  
        assert purchaseHelperProvider != null;
        this.purchaseHelperProvider = purchaseHelperProvider;  
        assert subscriptionProvider != null;
        this.subscriptionProvider = subscriptionProvider;  
        assert entitlementsProvider != null;
        this.entitlementsProvider = entitlementsProvider;  
        assert deviceFactoryProvider != null;
        this.deviceFactoryProvider = deviceFactoryProvider;  
        assert zAveUtilProvider != null;
        this.zAveUtilProvider = zAveUtilProvider;
        }

    /**
     * Calls every provider once per request, left to right in the module method's parameter order,
     * so providers with side effects run in that sequence. Preconditions.checkNotNull throws a
     * NullPointerException with the given message if the module returns null, because the binding
     * is not declared nullable.
     */
    @Override
    public PreviewFeature get() {  
        return Preconditions.checkNotNull(
      module.providePreviewFeature(
          previewViewProvider.get(), contentIdProvider.get(), bookHelperProvider.get(), userProvider.get(), contentProvider.get(), downloadManagerProvider.get(), contentOpenerProvider.get(), downloadStatusPublisherProvider.get(), priceProvider.get(), ePubUtilProvider.get(), purchaseHelperProvider.get(), subscriptionProvider.get(), entitlementsProvider.get(), deviceFactoryProvider.get(), zAveUtilProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory on every call, equivalent to calling the constructor with the same
     * arguments in the same order.
     */
    public static Factory<PreviewFeature> create(
            PreviewModule module,
            Provider<PreviewView> previewViewProvider,
        Provider<String> contentIdProvider,
        Provider<BookHelper> bookHelperProvider,
        Provider<UserProvider> userProvider,
        Provider<SaxLiveContentProvider> contentProvider,
        Provider<NewDownloadManager> downloadManagerProvider,
        Provider<ContentOpener> contentOpenerProvider,
        Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
        Provider<PriceProvider> priceProvider,
        Provider<EPubUtil> ePubUtilProvider,
        Provider<PurchaseHelper> purchaseHelperProvider,
        Provider<SubscriptionProvider> subscriptionProvider,
        Provider<EntitlementsProvider> entitlementsProvider,
        Provider<DeviceFactory> deviceFactoryProvider,
        Provider<ZAveUtil> zAveUtilProvider) {  
        return new PreviewModule_ProvidePreviewFeatureFactory(module, previewViewProvider, contentIdProvider, bookHelperProvider, userProvider, contentProvider, downloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, priceProvider, ePubUtilProvider, purchaseHelperProvider, subscriptionProvider, entitlementsProvider, deviceFactoryProvider, zAveUtilProvider);  
    }

}
