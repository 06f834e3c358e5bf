/*
 * Supplies RecommendationPopulatorFactory objects through Dagger's Factory interface. The
 * constructor stores ten providers, one per populator or populator factory that the built object
 * needs. Each get() hands those same provider objects, not values drawn from them, to a new
 * RecommendationPopulatorFactory. create() is the static way to build this class. No provider's
 * get() is called here, so this class never creates a populator itself.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationPopulatorFactory_Factory implements Factory<RecommendationPopulatorFactory> {
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

  private final Provider<TitlePopulator> titlePopulatorProvider;

  private final Provider<RemoveRecommendationIconPopulatorFactory> removeRecommendationIconPopulatorFactoryProvider;

  private final Provider<SubtitlePopulator> subtitlePopulatorProvider;

  private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;

  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;

  private final Provider<RatingPopulator> ratingPopulatorProvider;

  private final Provider<NarratorPopulator> narratorPopulatorProvider;

  private final Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider;

  /**
   * Takes the providers in a fixed order that get() and create() repeat. Each parameter has a
   * distinct type, so a swapped pair in create() fails to compile instead of wiring the wrong
   * provider.
   */
  public RecommendationPopulatorFactory_Factory(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<RemoveRecommendationIconPopulatorFactory>
          removeRecommendationIconPopulatorFactoryProvider,
      Provider<SubtitlePopulator> subtitlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    // Java assert statements run only when assertions are enabled. With them off, a null provider
    // is stored as is, and the failure moves to whatever code first uses it.
    assert itemViewPopulatorFactoryProvider != null;
    this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
    assert titlePopulatorProvider != null;
    this.titlePopulatorProvider = titlePopulatorProvider;
    assert removeRecommendationIconPopulatorFactoryProvider != null;
    this.removeRecommendationIconPopulatorFactoryProvider =
        removeRecommendationIconPopulatorFactoryProvider;
    assert subtitlePopulatorProvider != null;
    this.subtitlePopulatorProvider = subtitlePopulatorProvider;
    assert contextMenuPopulatorFactoryProvider != null;
    this.contextMenuPopulatorFactoryProvider = contextMenuPopulatorFactoryProvider;
    assert authorPopulatorFactoryProvider != null;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    assert purchaseInfoPopulatorFactoryProvider != null;
    this.purchaseInfoPopulatorFactoryProvider = purchaseInfoPopulatorFactoryProvider;
    assert ratingPopulatorProvider != null;
    this.ratingPopulatorProvider = ratingPopulatorProvider;
    assert narratorPopulatorProvider != null;
    this.narratorPopulatorProvider = narratorPopulatorProvider;
    assert subsLabelPopulatorProvider != null;
    this.subsLabelPopulatorProvider = subsLabelPopulatorProvider;
  }

  /**
   * Builds a new RecommendationPopulatorFactory on every call, so two calls give two distinct
   * objects that share the same ten provider instances.
   */
  @Override
  public RecommendationPopulatorFactory get() {
    // Argument order follows this class's own constructor, from the item view populator factory
    // provider first to the subs label populator provider last.
    return new RecommendationPopulatorFactory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        removeRecommendationIconPopulatorFactoryProvider,
        subtitlePopulatorProvider,
        contextMenuPopulatorFactoryProvider,
        authorPopulatorFactoryProvider,
        purchaseInfoPopulatorFactoryProvider,
        ratingPopulatorProvider,
        narratorPopulatorProvider,
        subsLabelPopulatorProvider);
  }

  /**
   * Each call makes a new factory around the given providers. The remove-icon factory's create()
   * returns a shared instance, but this class carries state, so it has none to share.
   */
  public static Factory<RecommendationPopulatorFactory> create(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<RemoveRecommendationIconPopulatorFactory>
          removeRecommendationIconPopulatorFactoryProvider,
      Provider<SubtitlePopulator> subtitlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    return new RecommendationPopulatorFactory_Factory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        removeRecommendationIconPopulatorFactoryProvider,
        subtitlePopulatorProvider,
        contextMenuPopulatorFactoryProvider,
        authorPopulatorFactoryProvider,
        purchaseInfoPopulatorFactoryProvider,
        ratingPopulatorProvider,
        narratorPopulatorProvider,
        subsLabelPopulatorProvider);
  }
}
