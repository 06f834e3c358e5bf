/*
 * Builds LibraryItemClickHandler objects by combining six injected services with three values the
 * caller supplies on each click: whether the download option was chosen, an Intent and an
 * Activity. The constructor keeps only Provider handles. Each create call then asks every provider
 * for an instance at that moment and passes those results, together with the call's own arguments,
 * into a new handler. One shared null check guards both stages and names the offending argument by
 * a fixed index in its NullPointerException message.
 */
package com.mirivio.android.views.cards.populators.click.library;

import android.app.Activity;
import android.content.Intent;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LibraryItemClickHandlerFactory {
    /**
     * Providers are stored instead of instances so that each create call resolves its dependencies
     * afresh; whether that yields a shared or a new object depends on how each provider is bound.
     */
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<NewDownloadManager> newDownloadManagerProvider;
    private final Provider<ContentOpener> contentOpenerProvider;
    private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
    private final Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider;
    private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

    @Inject
    public LibraryItemClickHandlerFactory(Provider<BookHelper> bookHelperProvider, Provider<NewDownloadManager> newDownloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider, Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
        // A missing provider fails here, at construction, rather than on the first click; the
        // indices 1 to 6 follow the parameter order.
        this.bookHelperProvider = checkNotNull(bookHelperProvider, 1);
        this.newDownloadManagerProvider = checkNotNull(newDownloadManagerProvider, 2);
        this.contentOpenerProvider = checkNotNull(contentOpenerProvider, 3);
        this.downloadStatusPublisherProvider = checkNotNull(downloadStatusPublisherProvider, 4);
        this.downloadButtonAnalyticsHandlerProvider = checkNotNull(downloadButtonAnalyticsHandlerProvider, 5);
        this.libraryContentAnalyticsHandlerProvider = checkNotNull(libraryContentAnalyticsHandlerProvider, 6);
    }

    /**
     * Provider results are checked with the same indices 1 to 6 as the constructor. The intent is
     * passed through without a check. The activity is reported as index 9, so a null activity
     * throws a message ending in "Argument index: 9".
     */
    public LibraryItemClickHandler create(boolean userClickedDownloadOption, Intent intent, Activity activity) {
        return new LibraryItemClickHandler(checkNotNull(this.bookHelperProvider.get(), 1), checkNotNull(this.newDownloadManagerProvider.get(), 2), checkNotNull(this.contentOpenerProvider.get(), 3), checkNotNull(this.downloadStatusPublisherProvider.get(), 4), checkNotNull(this.downloadButtonAnalyticsHandlerProvider.get(), 5), checkNotNull(this.libraryContentAnalyticsHandlerProvider.get(), 6), userClickedDownloadOption, intent, checkNotNull(activity, 9));
    }

    /**
     * Returns its argument unchanged when it is non-null, which lets each value be wrapped inline
     * inside an assignment or a constructor call.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }
}
