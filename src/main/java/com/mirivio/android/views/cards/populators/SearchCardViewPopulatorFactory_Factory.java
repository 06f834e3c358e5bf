/*
 * Supplies SearchCardViewPopulatorFactory objects through Dagger's Factory interface. It stores
 * twelve providers. On each get() it passes those same provider objects to a new
 * SearchCardViewPopulatorFactory, whose constructor checks each one for null and keeps it.
 * create() is the static way to build this class. No provider's get() is called here, so values
 * are only drawn when that factory's create(activity) runs.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCardViewPopulatorFactory_Factory implements Factory<SearchCardViewPopulatorFactory> {
  /**
   * Checked as index 1 in SearchCardViewPopulatorFactory's constructor, and its value as index 2
   * in that class's create(activity).
   */
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

  /**
   * Index 2 in the constructor check, and value index 3 in create(activity).
   */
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

  /**
   * Last in every parameter list: index 12 in the constructor check and 13 in create(activity).
   */
  private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;

  /**
   * The twelve parameters have distinct types, so a swapped pair in create() or get() fails to
   * compile instead of wiring the wrong provider.
   */
  public SearchCardViewPopulatorFactory_Factory(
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
    // This assert runs only with assertions enabled. When they are off, a null provider still
    // fails later, in get(), where SearchCardViewPopulatorFactory's constructor throws
    // NullPointerException with index 1.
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
    // A null readingStatusPopulatorFactoryProvider that passes here with assertions disabled shows
    // up as index 12 in SearchCardViewPopulatorFactory's constructor.
    assert readingStatusPopulatorFactoryProvider != null;
    this.readingStatusPopulatorFactoryProvider = readingStatusPopulatorFactoryProvider;
  }

  /**
   * Each call returns a new SearchCardViewPopulatorFactory. All of them share these twelve
   * provider objects, so whether the produced populators are shared depends only on how those
   * providers behave.
   */
  @Override
  public SearchCardViewPopulatorFactory get() {
    // Argument order matches SearchCardViewPopulatorFactory's constructor, which numbers its null
    // checks 1 to 12 in this same order.
    return new SearchCardViewPopulatorFactory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        authorPopulatorFactoryProvider,
        subtitlePopulatorProvider,
        narratorPopulatorProvider,
        itemCountPopulatorProvider,
        markAsFinishedPopulatorProvider,
        baseCardViewOptionsFactoryProvider,
        contentSourcePopulatorProvider,
        purchaseInfoPopulatorFactoryProvider,
        overDrivePopulatorFactoryProvider,
        readingStatusPopulatorFactoryProvider);
  }

  /**
   * Builds a new factory per call. Unlike the remove-icon factory, this class carries providers,
   * so it keeps no shared instance.
   */
  public static Factory<SearchCardViewPopulatorFactory> create(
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
    return new SearchCardViewPopulatorFactory_Factory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        authorPopulatorFactoryProvider,
        subtitlePopulatorProvider,
        narratorPopulatorProvider,
        itemCountPopulatorProvider,
        markAsFinishedPopulatorProvider,
        baseCardViewOptionsFactoryProvider,
        contentSourcePopulatorProvider,
        purchaseInfoPopulatorFactoryProvider,
        overDrivePopulatorFactoryProvider,
        readingStatusPopulatorFactoryProvider);
  }
}
