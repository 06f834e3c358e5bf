/*
 * Builds EpubDownloader instances. It holds one javax.inject Provider per collaborator, and
 * create() calls get() on each of them at call time, so every downloader receives whatever
 * instance its Provider yields then. Each constructor argument and each provided value passes
 * through checkNotNull, which throws a NullPointerException naming an argument index.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import javax.inject.Inject;
import javax.inject.Provider;

public final class EpubDownloaderFactory {
    private final Provider<OneStore> oneStoreProvider;
    private final Provider<SaxLiveContentProvider> contentProviderProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<ImageProvider> imageProviderProvider;
    private final Provider<BookmarkProvider> bookmarkProviderProvider;
    private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;
    private final Provider<ImageConfigFactory> imageConfigFactoryProvider;
    private final Provider<EntitlementsProvider> entitlementsProviderProvider;

    /**
     * Indexes 1 to 8 follow the parameter order and appear only in the exception message.
     */
    @Inject
    public EpubDownloaderFactory(Provider<OneStore> oneStoreProvider, Provider<SaxLiveContentProvider> contentProviderProvider, Provider<EPubUtil> ePubUtilProvider, Provider<ImageProvider> imageProviderProvider, Provider<BookmarkProvider> bookmarkProviderProvider, Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<EntitlementsProvider> entitlementsProviderProvider) {
        this.oneStoreProvider = checkNotNull(oneStoreProvider, 1);
        this.contentProviderProvider = checkNotNull(contentProviderProvider, 2);
        this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 3);
        this.imageProviderProvider = checkNotNull(imageProviderProvider, 4);
        this.bookmarkProviderProvider = checkNotNull(bookmarkProviderProvider, 5);
        this.bookDataContentChangedNotifierProvider = checkNotNull(bookDataContentChangedNotifierProvider, 6);
        this.imageConfigFactoryProvider = checkNotNull(imageConfigFactoryProvider, 7);
        this.entitlementsProviderProvider = checkNotNull(entitlementsProviderProvider, 8);
    }

    public EpubDownloader create(String volumeId, boolean isHidden) {
        // Indexes here count create's own parameters first, then the provided dependencies; index
        // 2 belongs to isHidden, a primitive with no check. For example, a null EPubUtil from its
        // Provider reports index 5.
        return new EpubDownloader(checkNotNull(volumeId, 1), isHidden, checkNotNull(oneStoreProvider.get(), 3), checkNotNull(contentProviderProvider.get(), 4), checkNotNull(ePubUtilProvider.get(), 5), checkNotNull(imageProviderProvider.get(), 6), checkNotNull(bookmarkProviderProvider.get(), 7), checkNotNull(bookDataContentChangedNotifierProvider.get(), 8), checkNotNull(imageConfigFactoryProvider.get(), 9), checkNotNull(entitlementsProviderProvider.get(), 10));
    }

    /**
     * Returns the reference unchanged, so the check can sit inline in assignments and argument
     * lists.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
