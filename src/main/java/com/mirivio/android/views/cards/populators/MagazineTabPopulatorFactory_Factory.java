/*
 * Dagger factory for MagazineTabPopulatorFactory that holds the six providers it needs. Its get
 * passes the providers themselves rather than their values, so no populator is built until
 * MagazineTabPopulatorFactory.create runs. Every get returns a new MagazineTabPopulatorFactory
 * that shares the same providers. The static create method wires the providers into a new instance
 * of this factory.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagazineTabPopulatorFactory_Factory implements Factory<MagazineTabPopulatorFactory> {
  private final Provider<SeriesNamePopulator> seriesNamePopulatorProvider;
  private final Provider<ItemCountPopulator> itemCountPopulatorProvider;
  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
  private final Provider<PublicationPopulator> publicationPopulatorProvider;
  private final Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider;

  public MagazineTabPopulatorFactory_Factory(
      Provider<SeriesNamePopulator> seriesNamePopulatorProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<PublicationPopulator> publicationPopulatorProvider,
      Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // here and is caught later by checkNotNull in the MagazineTabPopulatorFactory constructor.
    assert seriesNamePopulatorProvider != null;
    this.seriesNamePopulatorProvider = seriesNamePopulatorProvider;
    assert itemCountPopulatorProvider != null;
    this.itemCountPopulatorProvider = itemCountPopulatorProvider;
    assert authorPopulatorFactoryProvider != null;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    assert itemViewPopulatorFactoryProvider != null;
    this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
    assert publicationPopulatorProvider != null;
    this.publicationPopulatorProvider = publicationPopulatorProvider;
    assert seriesBackgroundCoverPopulatorProvider != null;
    this.seriesBackgroundCoverPopulatorProvider = seriesBackgroundCoverPopulatorProvider;
  }

  @Override
  public MagazineTabPopulatorFactory get() {
    // Providers, not their values, are handed over, so each later create call on the result draws
    // values from them again.
    return new MagazineTabPopulatorFactory(
        seriesNamePopulatorProvider,
        itemCountPopulatorProvider,
        authorPopulatorFactoryProvider,
        itemViewPopulatorFactoryProvider,
        publicationPopulatorProvider,
        seriesBackgroundCoverPopulatorProvider);
  }

  /**
   * Each call builds a new factory object; there is no shared instance, because each one carries
   * its own providers.
   */
  public static Factory<MagazineTabPopulatorFactory> create(
      Provider<SeriesNamePopulator> seriesNamePopulatorProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<PublicationPopulator> publicationPopulatorProvider,
      Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider) {
    return new MagazineTabPopulatorFactory_Factory(
        seriesNamePopulatorProvider,
        itemCountPopulatorProvider,
        authorPopulatorFactoryProvider,
        itemViewPopulatorFactoryProvider,
        publicationPopulatorProvider,
        seriesBackgroundCoverPopulatorProvider);
  }
}
