/*
 * Adapts LibraryItemClickHandlerFactory to the Dagger Factory interface so the dependency graph
 * can supply it. The six Provider handles received here are stored. On every get they are handed,
 * unresolved, to a new LibraryItemClickHandlerFactory, which resolves them only when its own
 * create runs. Nothing is cached, so two get calls produce two distinct factories that share the
 * same providers. The static create method returns the same kind of object typed as Factory.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryItemClickHandlerFactory_Factory implements Factory<LibraryItemClickHandlerFactory> {
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<NewDownloadManager> newDownloadManagerProvider;
    private final Provider<ContentOpener> contentOpenerProvider;
    private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
    private final Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider;
    private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

    public LibraryItemClickHandlerFactory_Factory(Provider<BookHelper> bookHelperProvider, Provider<NewDownloadManager> newDownloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider, Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored, and the failure surfaces later as a NullPointerException from the
        // LibraryItemClickHandlerFactory constructor's check for that argument index.
        assert bookHelperProvider != null;
        this.bookHelperProvider = bookHelperProvider;
        assert newDownloadManagerProvider != null;
        this.newDownloadManagerProvider = newDownloadManagerProvider;
        assert contentOpenerProvider != null;
        this.contentOpenerProvider = contentOpenerProvider;
        assert downloadStatusPublisherProvider != null;
        this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
        assert downloadButtonAnalyticsHandlerProvider != null;
        this.downloadButtonAnalyticsHandlerProvider = downloadButtonAnalyticsHandlerProvider;
        assert libraryContentAnalyticsHandlerProvider != null;
        this.libraryContentAnalyticsHandlerProvider = libraryContentAnalyticsHandlerProvider;
    }

    @Override
    public LibraryItemClickHandlerFactory get() {
        // Providers are passed as they are rather than as their values, so no service is created
        // at this point; BuyOptionBuilder_Factory, by contrast, calls get on each provider.
        return new LibraryItemClickHandlerFactory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
    }

    /**
     * A static entry point equivalent to the constructor, exposed under the Factory interface type
     * so callers depend only on that type.
     */
    public static Factory<LibraryItemClickHandlerFactory> create(Provider<BookHelper> bookHelperProvider, Provider<NewDownloadManager> newDownloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider, Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
        return new LibraryItemClickHandlerFactory_Factory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
    }
}
