/*
 * Builds HiddenDownloader instances that need both per-call values (a content id and a Wi-Fi flag)
 * and injected collaborators. The injected constructor stores nine providers. Each create call
 * then fetches a fresh value from every provider, checks each reference for null and passes them
 * to the HiddenDownloader constructor in its parameter order. One private checkNotNull helper
 * raises the error for any null, tagged with a position number that identifies the failing
 * argument.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HiddenDownloaderFactory {

    private final Provider<OneStore> oneStoreProvider;
    private final Provider<SaxLiveContentProvider> contentProviderProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<ImageProvider> imageProviderProvider;
    private final Provider<BookmarkProvider> bookmarkProviderProvider;
    private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;
    private final Provider<ConnectionUtil> connectionUtilProvider;
    private final Provider<ImageConfigFactory> imageConfigFactoryProvider;
    private final Provider<EntitlementsProvider> entitlementsDbProviderProvider;

    @Inject
    public HiddenDownloaderFactory(Provider<OneStore> oneStoreProvider,
                                   Provider<SaxLiveContentProvider> contentProviderProvider,
                                   Provider<EPubUtil> ePubUtilProvider,
                                   Provider<ImageProvider> imageProviderProvider,
                                   Provider<BookmarkProvider> bookmarkProviderProvider,
                                   Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
                                   Provider<ConnectionUtil> connectionUtilProvider,
                                   Provider<ImageConfigFactory> imageConfigFactoryProvider,
                                   Provider<EntitlementsProvider> entitlementsDbProviderProvider) {
        // The index given to checkNotNull is the parameter's 1-based position in this constructor,
        // so a null connectionUtilProvider fails with index 7. Unlike an assert, this check always
        // runs.
        this.oneStoreProvider = checkNotNull(oneStoreProvider, 1);
        this.contentProviderProvider = checkNotNull(contentProviderProvider, 2);
        this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 3);
        this.imageProviderProvider = checkNotNull(imageProviderProvider, 4);
        this.bookmarkProviderProvider = checkNotNull(bookmarkProviderProvider, 5);
        this.bookDataContentChangedNotifierProvider = checkNotNull(bookDataContentChangedNotifierProvider, 6);
        this.connectionUtilProvider = checkNotNull(connectionUtilProvider, 7);
        this.imageConfigFactoryProvider = checkNotNull(imageConfigFactoryProvider, 8);
        this.entitlementsDbProviderProvider = checkNotNull(entitlementsDbProviderProvider, 9);
    }

    public HiddenDownloader create(String contentId, boolean onlyDownloadOnWifi) {
        // Indices here follow the position in HiddenDownloader's constructor arguments. contentId
        // is 1, the unchecked primitive onlyDownloadOnWifi takes 2, and the provided values run
        // from 3 to 11. Java evaluates arguments left to right, so a null contentId throws before
        // any provider is called. When values are null, the first one in order is the one
        // reported.
        return new HiddenDownloader(checkNotNull(contentId, 1),
                onlyDownloadOnWifi,
                checkNotNull(oneStoreProvider.get(), 3),
                checkNotNull(contentProviderProvider.get(), 4),
                checkNotNull(ePubUtilProvider.get(), 5),
                checkNotNull(imageProviderProvider.get(), 6),
                checkNotNull(bookmarkProviderProvider.get(), 7),
                checkNotNull(bookDataContentChangedNotifierProvider.get(), 8),
                checkNotNull(connectionUtilProvider.get(), 9),
                checkNotNull(imageConfigFactoryProvider.get(), 10),
                checkNotNull(entitlementsDbProviderProvider.get(), 11));
    }

    /**
     * Returns its argument unchanged so it can wrap an expression inline. On null it throws a
     * NullPointerException whose message ends with the given index.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
