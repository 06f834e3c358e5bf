/*
 * Builds a CardPopulator for a given Activity from four injected providers. The constructor
 * null-checks and stores the providers once. Each create() call then asks every provider for a
 * delegate and passes the delegates, with the activity, to CardPopulator. A null provider or a
 * null delegate fails fast with a NullPointerException that carries the argument's 1-based index.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SeriesTabPopulatorFactory {
  private final Provider<SeriesNamePopulator> seriesNamePopulatorProvider;
  private final Provider<ItemCountPopulator> itemCountPopulatorProvider;
  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
  private final Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider;

  @Inject
  public SeriesTabPopulatorFactory(
      Provider<SeriesNamePopulator> seriesNamePopulatorProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider) {
    this.seriesNamePopulatorProvider = checkNotNull(seriesNamePopulatorProvider, 1);
    this.itemCountPopulatorProvider = checkNotNull(itemCountPopulatorProvider, 2);
    this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 3);
    this.seriesBackgroundCoverPopulatorProvider =
        checkNotNull(seriesBackgroundCoverPopulatorProvider, 4);
  }

  /**
   * Each call queries every provider again, so whether cards share delegates depends on each
   * provider's scope. Indices 1-5 follow the CardPopulator argument order, with the activity as 1.
   */
  public CardPopulator create(Activity activity) {
    return new CardPopulator(
        checkNotNull(activity, 1),
        checkNotNull(seriesNamePopulatorProvider.get(), 2),
        checkNotNull(itemCountPopulatorProvider.get(), 3),
        checkNotNull(authorPopulatorFactoryProvider.get(), 4),
        checkNotNull(seriesBackgroundCoverPopulatorProvider.get(), 5));
  }

  /**
   * Index numbering restarts at each call site: the constructor uses 1-4 for the providers, and
   * create() uses 1-5.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
