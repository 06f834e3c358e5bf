/*
 * Supplies NativeStorePopulatorFactory objects to dagger injection through the Factory interface.
 * It keeps the nine providers it was built with. On each get call it hands those same provider
 * objects, not their values, to a new NativeStorePopulatorFactory, so dependencies are not
 * resolved until that factory's create runs. The static create method only wraps the providers in
 * a new instance of this class.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeStorePopulatorFactory_Factory implements Factory<NativeStorePopulatorFactory> {
  /**
   * Each provider field is passed on untouched. The fields follow the parameter order of the
   * NativeStorePopulatorFactory constructor.
   */
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

  private final Provider<TitlePopulator> titlePopulatorProvider;

  private final Provider<SubtitlePopulator> subtitlePopulatorProvider;

  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;

  private final Provider<RatingPopulator> ratingPopulatorProvider;

  private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;

  private final Provider<NarratorPopulator> narratorPopulatorProvider;

  private final Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider;

  public NativeStorePopulatorFactory_Factory(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<SubtitlePopulator> subtitlePopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored as is and is first caught by NativeStorePopulatorFactory's own constructor check when
    // get is called, with that slot's index 1 to 9.
    assert itemViewPopulatorFactoryProvider != null;
    this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
    assert titlePopulatorProvider != null;
    this.titlePopulatorProvider = titlePopulatorProvider;
    assert subtitlePopulatorProvider != null;
    this.subtitlePopulatorProvider = subtitlePopulatorProvider;
    assert authorPopulatorFactoryProvider != null;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    assert purchaseInfoPopulatorFactoryProvider != null;
    this.purchaseInfoPopulatorFactoryProvider = purchaseInfoPopulatorFactoryProvider;
    assert ratingPopulatorProvider != null;
    this.ratingPopulatorProvider = ratingPopulatorProvider;
    assert contextMenuPopulatorFactoryProvider != null;
    this.contextMenuPopulatorFactoryProvider = contextMenuPopulatorFactoryProvider;
    assert narratorPopulatorProvider != null;
    this.narratorPopulatorProvider = narratorPopulatorProvider;
    assert subsLabelPopulatorProvider != null;
    this.subsLabelPopulatorProvider = subsLabelPopulatorProvider;
  }

  /**
   * get builds a new NativeStorePopulatorFactory on every call with no caching. Two calls give two
   * distinct objects that share the same providers.
   */
  @Override
  public NativeStorePopulatorFactory get() {
    // The argument order must match the NativeStorePopulatorFactory constructor. Because each
    // Provider has a different type parameter, swapping two of them fails to compile.
    return new NativeStorePopulatorFactory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        subtitlePopulatorProvider,
        authorPopulatorFactoryProvider,
        purchaseInfoPopulatorFactoryProvider,
        ratingPopulatorProvider,
        contextMenuPopulatorFactoryProvider,
        narratorPopulatorProvider,
        subsLabelPopulatorProvider);
  }

  /**
   * Does the same as calling the constructor, but returns the Factory interface type so callers
   * depend only on get.
   */
  public static Factory<NativeStorePopulatorFactory> create(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<SubtitlePopulator> subtitlePopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    return new NativeStorePopulatorFactory_Factory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        subtitlePopulatorProvider,
        authorPopulatorFactoryProvider,
        purchaseInfoPopulatorFactoryProvider,
        ratingPopulatorProvider,
        contextMenuPopulatorFactoryProvider,
        narratorPopulatorProvider,
        subsLabelPopulatorProvider);
  }
}
