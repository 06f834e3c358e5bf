/*
 * Builds CardPopulator objects for a given activity and tracking screen from thirteen injected
 * providers of field populators and populator factories, among them the BaseCardViewOptionsFactory
 * provider. The @Inject constructor rejects null providers and stores them. Each create call then
 * draws a value from every provider, rejects a null value, and passes the activity, screen name
 * and values to the CardPopulator constructor. Failures from either step report an argument index
 * through the shared checkNotNull helper.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BooksCardViewPopulatorFactory {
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
   * Indices 1 to 13 follow the parameter order, so index 8 means
   * baseCardViewOptionsFactoryProvider was null.
   */
  @Inject public BooksCardViewPopulatorFactory(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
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
    this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
    this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
    this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 3);
    this.subtitlePopulatorProvider = checkNotNull(subtitlePopulatorProvider, 4);
    this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 5);
    this.itemCountPopulatorProvider = checkNotNull(itemCountPopulatorProvider, 6);
    this.markAsFinishedPopulatorProvider = checkNotNull(markAsFinishedPopulatorProvider, 7);
    this.baseCardViewOptionsFactoryProvider = checkNotNull(baseCardViewOptionsFactoryProvider, 8);
    this.contentSourcePopulatorProvider = checkNotNull(contentSourcePopulatorProvider, 9);
    this.purchaseInfoPopulatorFactoryProvider = checkNotNull(purchaseInfoPopulatorFactoryProvider, 10);
    this.overDrivePopulatorFactoryProvider = checkNotNull(overDrivePopulatorFactoryProvider, 11);
    this.downloadInfoPopulatorFactoryProvider = checkNotNull(downloadInfoPopulatorFactoryProvider, 12);
    this.readingStatusPopulatorFactoryProvider = checkNotNull(readingStatusPopulatorFactoryProvider, 13);
  }

  /**
   * The activity must be non-null (index 1), but trackingScreen is passed unchecked, so index 2
   * never appears in an error. Provider values take indices 3 to 15, two above their constructor
   * index: readingStatusPopulatorFactoryProvider is 13 in the constructor and 15 here. Each call
   * asks every provider again, so whether CardPopulator objects share populators depends on the
   * providers' bindings.
   */
  public CardPopulator create(Activity activity, String trackingScreen) {
    return new CardPopulator(checkNotNull(activity, 1), 
        trackingScreen, 
        checkNotNull(itemViewPopulatorFactoryProvider.get(), 3), 
        checkNotNull(titlePopulatorProvider.get(), 4), 
        checkNotNull(authorPopulatorFactoryProvider.get(), 5), 
        checkNotNull(subtitlePopulatorProvider.get(), 6), 
        checkNotNull(narratorPopulatorProvider.get(), 7), 
        checkNotNull(itemCountPopulatorProvider.get(), 8), 
        checkNotNull(markAsFinishedPopulatorProvider.get(), 9), 
        checkNotNull(baseCardViewOptionsFactoryProvider.get(), 10), 
        checkNotNull(contentSourcePopulatorProvider.get(), 11), 
        checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 12), 
        checkNotNull(overDrivePopulatorFactoryProvider.get(), 13), 
        checkNotNull(downloadInfoPopulatorFactoryProvider.get(), 14), 
        checkNotNull(readingStatusPopulatorFactoryProvider.get(), 15));
  }

  /**
   * Returns a non-null argument unchanged so the checks can sit inline. A null throws a
   * NullPointerException whose message ends with the index, such as "Argument index: 1" for a null
   * activity.
   */
  private static <T> T checkNotNull(T instance, int index) {
    if (instance == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked "
          + "@Nullable. Argument index: " + index);
    }
    return instance;
  }
}
