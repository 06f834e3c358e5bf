/*
 * Dagger factory for SeriesTabPopulatorFactory. create() wraps four providers, and each get()
 * builds a new SeriesTabPopulatorFactory over those same providers. The providers are passed
 * through without being resolved, so no populator delegate is built until
 * SeriesTabPopulatorFactory.create(Activity) runs.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesTabPopulatorFactory_Factory implements Factory<SeriesTabPopulatorFactory> {
  private final Provider<SeriesNamePopulator> seriesNamePopulatorProvider;

  private final Provider<ItemCountPopulator> itemCountPopulatorProvider;

  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider;

  public SeriesTabPopulatorFactory_Factory(
      Provider<SeriesNamePopulator> seriesNamePopulatorProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider) {
    // These asserts run only when JVM assertions are enabled. With assertions off, a null provider
    // is stored here and only surfaces later, when SeriesTabPopulatorFactory's constructor throws
    // a NullPointerException with index 1-4.
    assert seriesNamePopulatorProvider != null;
    this.seriesNamePopulatorProvider = seriesNamePopulatorProvider;
    assert itemCountPopulatorProvider != null;
    this.itemCountPopulatorProvider = itemCountPopulatorProvider;
    assert authorPopulatorFactoryProvider != null;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    assert seriesBackgroundCoverPopulatorProvider != null;
    this.seriesBackgroundCoverPopulatorProvider = seriesBackgroundCoverPopulatorProvider;
  }

  @Override
  public SeriesTabPopulatorFactory get() {
    // The providers are handed over unresolved so that the resulting factory can request delegates
    // each time create(Activity) is called.
    return new SeriesTabPopulatorFactory(
        seriesNamePopulatorProvider,
        itemCountPopulatorProvider,
        authorPopulatorFactoryProvider,
        seriesBackgroundCoverPopulatorProvider);
  }

  /**
   * Unlike the no-argument factories in this package, this returns a new instance on every call
   * rather than a shared singleton.
   */
  public static Factory<SeriesTabPopulatorFactory> create(
      Provider<SeriesNamePopulator> seriesNamePopulatorProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider) {
    return new SeriesTabPopulatorFactory_Factory(
        seriesNamePopulatorProvider,
        itemCountPopulatorProvider,
        authorPopulatorFactoryProvider,
        seriesBackgroundCoverPopulatorProvider);
  }
}
