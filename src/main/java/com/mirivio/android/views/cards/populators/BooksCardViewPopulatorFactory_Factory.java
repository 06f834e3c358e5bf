/*
 * Supplies BooksCardViewPopulatorFactory objects for dependency injection by holding thirteen
 * providers, one for each populator or populator factory the books card needs. The constructor, or
 * create, captures the providers once. Each get call then builds a fresh
 * BooksCardViewPopulatorFactory and hands it the providers themselves rather than resolved
 * instances, so nothing is resolved here. Because dagger's Factory extends Provider, an instance
 * can be passed wherever a Provider of BooksCardViewPopulatorFactory is expected.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * All thirteen fields are final and set once, so one instance can be shared and its get called any
 * number of times.
 */
public final class BooksCardViewPopulatorFactory_Factory implements Factory<BooksCardViewPopulatorFactory> {
    /**
     * Providers are stored unresolved, and no method here calls get on any of them, so building
     * this factory creates none of the dependencies.
     */
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<SubtitlePopulator> subtitlePopulatorProvider;
    private final Provider<NarratorPopulator> narratorPopulatorProvider;
    private final Provider<ItemCountPopulator> itemCountPopulatorProvider;
    private final Provider<MarkAsFinishedPopulator> markAsFinishedPopulatorProvider;
    private final Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider;
    private final Provider<ContentSourcePopulator> contentSourcePopulatorProvider;
    private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;
    private final Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider;
    private final Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider;
    private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;

    /**
     * Each parameter has a distinct type argument, so passing providers in the wrong order fails
     * to compile instead of miswiring the card at runtime.
     */
    public BooksCardViewPopulatorFactory_Factory(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
                                                 Provider<TitlePopulator> titlePopulatorProvider,
                                                 Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
                                                 Provider<SubtitlePopulator> subtitlePopulatorProvider,
                                                 Provider<NarratorPopulator> narratorPopulatorProvider,
                                                 Provider<ItemCountPopulator> itemCountPopulatorProvider,
                                                 Provider<MarkAsFinishedPopulator> markAsFinishedPopulatorProvider,
                                                 Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider,
                                                 Provider<ContentSourcePopulator> contentSourcePopulatorProvider,
                                                 Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
                                                 Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider,
                                                 Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider,
                                                 Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider) { 
        // Java assert statements check only when assertions are enabled for the runtime; with them
        // off, a null provider is stored as is and passed on unchanged by get.
        assert itemViewPopulatorFactoryProvider != null;
        this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
        assert titlePopulatorProvider != null;
        this.titlePopulatorProvider = titlePopulatorProvider;
        assert authorPopulatorFactoryProvider != null;
        this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
        assert subtitlePopulatorProvider != null;
        this.subtitlePopulatorProvider = subtitlePopulatorProvider;
        assert narratorPopulatorProvider != null;
        this.narratorPopulatorProvider = narratorPopulatorProvider;
        assert itemCountPopulatorProvider != null;
        this.itemCountPopulatorProvider = itemCountPopulatorProvider;
        assert markAsFinishedPopulatorProvider != null;
        this.markAsFinishedPopulatorProvider = markAsFinishedPopulatorProvider;
        assert baseCardViewOptionsFactoryProvider != null;
        this.baseCardViewOptionsFactoryProvider = baseCardViewOptionsFactoryProvider;
        assert contentSourcePopulatorProvider != null;
        this.contentSourcePopulatorProvider = contentSourcePopulatorProvider;
        assert purchaseInfoPopulatorFactoryProvider != null;
        this.purchaseInfoPopulatorFactoryProvider = purchaseInfoPopulatorFactoryProvider;
        assert overDrivePopulatorFactoryProvider != null;
        this.overDrivePopulatorFactoryProvider = overDrivePopulatorFactoryProvider;
        assert downloadInfoPopulatorFactoryProvider != null;
        this.downloadInfoPopulatorFactoryProvider = downloadInfoPopulatorFactoryProvider;
        assert readingStatusPopulatorFactoryProvider != null;
        this.readingStatusPopulatorFactoryProvider = readingStatusPopulatorFactoryProvider;
    }

    /**
     * Returns a new object on every call, never a cached one: two calls give two distinct
     * BooksCardViewPopulatorFactory instances that share the same thirteen providers.
     */
    @Override 
    public BooksCardViewPopulatorFactory get() {
        // Passes the Provider objects, not the results of their get, unlike
        // ContentSourcePopulator_Factory, which resolves its dependencies before constructing.
        return new BooksCardViewPopulatorFactory(itemViewPopulatorFactoryProvider, titlePopulatorProvider, authorPopulatorFactoryProvider, subtitlePopulatorProvider, narratorPopulatorProvider, itemCountPopulatorProvider, markAsFinishedPopulatorProvider, baseCardViewOptionsFactoryProvider, contentSourcePopulatorProvider, purchaseInfoPopulatorFactoryProvider, overDrivePopulatorFactoryProvider, downloadInfoPopulatorFactoryProvider, readingStatusPopulatorFactoryProvider);
    }

    /**
     * Static entry point equivalent to calling the constructor, returned typed as the Factory
     * interface; the argument order is the same as the constructor's.
     */
    public static Factory<BooksCardViewPopulatorFactory> create(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
                                                                Provider<TitlePopulator> titlePopulatorProvider,
                                                                Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
                                                                Provider<SubtitlePopulator> subtitlePopulatorProvider,
                                                                Provider<NarratorPopulator> narratorPopulatorProvider,
                                                                Provider<ItemCountPopulator> itemCountPopulatorProvider,
                                                                Provider<MarkAsFinishedPopulator> markAsFinishedPopulatorProvider,
                                                                Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider,
                                                                Provider<ContentSourcePopulator> contentSourcePopulatorProvider,
                                                                Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
                                                                Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider,
                                                                Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider,
                                                                Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider) {
        // The same null checks as the constructor apply, since this only delegates to it.
        return new BooksCardViewPopulatorFactory_Factory(itemViewPopulatorFactoryProvider, titlePopulatorProvider, authorPopulatorFactoryProvider, subtitlePopulatorProvider, narratorPopulatorProvider, itemCountPopulatorProvider, markAsFinishedPopulatorProvider, baseCardViewOptionsFactoryProvider, contentSourcePopulatorProvider, purchaseInfoPopulatorFactoryProvider, overDrivePopulatorFactoryProvider, downloadInfoPopulatorFactoryProvider, readingStatusPopulatorFactoryProvider);
    }
}
