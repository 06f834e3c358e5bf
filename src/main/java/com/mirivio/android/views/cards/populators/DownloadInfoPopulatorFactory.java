/*
 * Creates DownloadInfoPopulator instances, pairing the caller's progress-text flag and origin
 * string with collaborators fetched from three injected providers on each create call. The
 * providers are null-checked once in the constructor with indices 1 to 3. The values they return
 * are checked on every create call.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import javax.inject.Inject;
import javax.inject.Provider;

final class DownloadInfoPopulatorFactory {
    private final Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider;
    private final Provider<FileSizeUtil> fileSizeUtilProvider;
    private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

    @Inject
    DownloadInfoPopulatorFactory(   Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider,
                                    Provider<FileSizeUtil> fileSizeUtilProvider,
                                    Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
        this.libraryItemClickHandlerFactoryProvider = checkNotNull(libraryItemClickHandlerFactoryProvider, 1);
        this.fileSizeUtilProvider = checkNotNull(fileSizeUtilProvider, 2);
        this.downloadStatusPublisherProvider = checkNotNull(downloadStatusPublisherProvider, 3);
    }

    /**
     * Only the three provider results are null-checked. They are reported as indices 3 to 5
     * because showProgressText and origin hold positions 1 and 2. Origin is passed through without
     * a check.
     */
    DownloadInfoPopulator create(boolean showProgressText, String origin) {

        return new DownloadInfoPopulator(
            showProgressText,
            origin,
            checkNotNull(libraryItemClickHandlerFactoryProvider.get(), 3),
            checkNotNull(fileSizeUtilProvider.get(), 4),
            checkNotNull(downloadStatusPublisherProvider.get(), 5));
    }

    /**
     * Returns its argument so checks can wrap values inline; the index appears only in the
     * exception message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
