/*
 * Builds a CardPopulator bound to an Activity and an origin string, drawing the cover, item view,
 * title, author, OverDrive, reading status, purchase info, options and download info pieces from
 * nine injected providers. The constructor only null-checks and stores the providers; create
 * resolves all of them on each call and passes them in a fixed order after the activity and
 * origin. One provider supplies CurrentReadsOptionsFactory, so the options factory reaches
 * CardPopulator as a ready object.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CurrentReadsPopulatorFactory {
    private final Provider<BackgroundCoverPopulator> backgroundCoverPopulatorProvider;
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider;
    private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;
    private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;
    private final Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider;
    private final Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider;

    /**
     * Rejects the first null provider in parameter order with a NullPointerException carrying its
     * 1-based position, so a null readingStatusPopulatorFactoryProvider reports index 6.
     */
    @Inject
    public CurrentReadsPopulatorFactory(
            Provider<BackgroundCoverPopulator> backgroundCoverPopulatorProvider,
            Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
            Provider<TitlePopulator> titlePopulatorProvider,
            Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
            Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider,
            Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
            Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
            Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider,
            Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider) {
        this.backgroundCoverPopulatorProvider =
                checkNotNull(backgroundCoverPopulatorProvider, 1);
        this.itemViewPopulatorFactoryProvider =
                checkNotNull(itemViewPopulatorFactoryProvider, 2);
        this.titlePopulatorProvider =
                checkNotNull(titlePopulatorProvider, 3);
        this.authorPopulatorFactoryProvider =
                checkNotNull(authorPopulatorFactoryProvider, 4);
        this.overDrivePopulatorFactoryProvider =
                checkNotNull(overDrivePopulatorFactoryProvider, 5);
        this.readingStatusPopulatorFactoryProvider =
                checkNotNull(readingStatusPopulatorFactoryProvider, 6);
        this.purchaseInfoPopulatorFactoryProvider =
                checkNotNull(purchaseInfoPopulatorFactoryProvider, 7);
        this.currentReadsOptionsFactoryProvider =
                checkNotNull(currentReadsOptionsFactoryProvider, 8);
        this.downloadInfoPopulatorFactoryProvider =
                checkNotNull(downloadInfoPopulatorFactoryProvider, 9);
    }

    /**
     * activity is checked as argument 1, while origin, argument 2, passes unchecked, which is why
     * the provider results are numbered 3 to 11. A null from downloadInfoPopulatorFactoryProvider
     * therefore reports index 11, and a null origin reaches CardPopulator as it is.
     */
    public CardPopulator create(Activity activity, String origin) {
        // Java evaluates arguments left to right, so a null activity throws before get() is called
        // on any provider.
        return new CardPopulator(checkNotNull(activity, 1), origin,
                checkNotNull(backgroundCoverPopulatorProvider.get(), 3),
                checkNotNull(itemViewPopulatorFactoryProvider.get(), 4),
                checkNotNull(titlePopulatorProvider.get(), 5),
                checkNotNull(authorPopulatorFactoryProvider.get(), 6),
                checkNotNull(overDrivePopulatorFactoryProvider.get(), 7),
                checkNotNull(readingStatusPopulatorFactoryProvider.get(), 8),
                checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 9),
                checkNotNull(currentReadsOptionsFactoryProvider.get(), 10),
                checkNotNull(downloadInfoPopulatorFactoryProvider.get(), 11));
    }

    /**
     * Passes a non-null value straight through; on null it throws a NullPointerException tagged
     * with the argument index given by the caller.
     */
    private static <T> T checkNotNull(T reference, int index) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
        }
        return reference;
    }
}
