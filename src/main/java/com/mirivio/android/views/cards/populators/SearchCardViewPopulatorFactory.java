/*
 * Builds CardPopulator objects from an Activity and twelve injected providers. The @Inject
 * constructor checks that each provider is non-null before storing it. create(activity) then draws
 * one value from every provider, checks each value, and passes them with the activity to a new
 * CardPopulator. Null checks in both places go through checkNotNull, whose argument index tells
 * which input was null.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Keeps only providers, not resolved values, so values are fetched from each provider again on
 * every create() call.
 */
public final class SearchCardViewPopulatorFactory {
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

  private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;

  /**
   * Indexes 1 to 12 follow the parameter order. For example, a null title populator provider fails
   * here with index 2.
   */
  @Inject
  public SearchCardViewPopulatorFactory(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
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
      Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider) {
    this.itemViewPopulatorFactoryProvider =
        checkNotNull(itemViewPopulatorFactoryProvider, 1);
    this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
    this.authorPopulatorFactoryProvider =
        checkNotNull(authorPopulatorFactoryProvider, 3);
    this.subtitlePopulatorProvider = checkNotNull(subtitlePopulatorProvider, 4);
    this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 5);
    this.itemCountPopulatorProvider = checkNotNull(itemCountPopulatorProvider, 6);
    this.markAsFinishedPopulatorProvider =
        checkNotNull(markAsFinishedPopulatorProvider, 7);
    this.baseCardViewOptionsFactoryProvider =
        checkNotNull(baseCardViewOptionsFactoryProvider, 8);
    this.contentSourcePopulatorProvider =
        checkNotNull(contentSourcePopulatorProvider, 9);
    this.purchaseInfoPopulatorFactoryProvider =
        checkNotNull(purchaseInfoPopulatorFactoryProvider, 10);
    this.overDrivePopulatorFactoryProvider =
        checkNotNull(overDrivePopulatorFactoryProvider, 11);
    this.readingStatusPopulatorFactoryProvider =
        checkNotNull(readingStatusPopulatorFactoryProvider, 12);
  }

  /**
   * Every call asks each provider for a value once and builds a new CardPopulator. The activity
   * takes index 1, which shifts every provider value up by one compared with the constructor. So a
   * null title populator from its provider reports index 3 here, while a null title provider
   * reports index 2 in the constructor.
   */
  public CardPopulator create(Activity activity) {
    return new CardPopulator(
        checkNotNull(activity, 1),
        checkNotNull(itemViewPopulatorFactoryProvider.get(), 2),
        checkNotNull(titlePopulatorProvider.get(), 3),
        checkNotNull(authorPopulatorFactoryProvider.get(), 4),
        checkNotNull(subtitlePopulatorProvider.get(), 5),
        checkNotNull(narratorPopulatorProvider.get(), 6),
        checkNotNull(itemCountPopulatorProvider.get(), 7),
        checkNotNull(markAsFinishedPopulatorProvider.get(), 8),
        checkNotNull(baseCardViewOptionsFactoryProvider.get(), 9),
        checkNotNull(contentSourcePopulatorProvider.get(), 10),
        checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 11),
        checkNotNull(overDrivePopulatorFactoryProvider.get(), 12),
        checkNotNull(readingStatusPopulatorFactoryProvider.get(), 13));
  }

  /**
   * Returns its input, so it can wrap an argument inline. On null it throws NullPointerException
   * with the index in the message. It checks nothing else.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      // The message text is the same for the constructor and create() checks, so only the index
      // and the stack trace tell them apart.
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
