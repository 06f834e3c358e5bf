/*
 * Supplies ItemDetailsPresenter to Dagger from five providers, one per constructor argument, and
 * builds a new presenter on every get(). The content loader also comes through a provider. Each
 * presenter therefore receives whatever loader that provider returns, and a newly built loader
 * brings its own load signal, replayed content and subscription.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature;
import com.mirivio.android.wishlist.WishlistFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsPresenter_Factory implements Factory<ItemDetailsPresenter> {
  private final Provider<ItemDetailsView> itemDetailsViewProvider;

  private final Provider<CrossSellFeature> crossSellFeatureProvider;

  private final Provider<WishlistFeature> wishlistFeatureProvider;

  private final Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private final Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

  public ItemDetailsPresenter_Factory(
      Provider<ItemDetailsView> itemDetailsViewProvider,
      Provider<CrossSellFeature> crossSellFeatureProvider,
      Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<AudiobooksFeature> audiobooksFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider fails later,
    // inside get().
    assert itemDetailsViewProvider != null;
    this.itemDetailsViewProvider = itemDetailsViewProvider;
    assert crossSellFeatureProvider != null;
    this.crossSellFeatureProvider = crossSellFeatureProvider;
    assert wishlistFeatureProvider != null;
    this.wishlistFeatureProvider = wishlistFeatureProvider;
    assert audiobooksFeatureProvider != null;
    this.audiobooksFeatureProvider = audiobooksFeatureProvider;
    assert itemDetailsContentLoaderProvider != null;
    this.itemDetailsContentLoaderProvider = itemDetailsContentLoaderProvider;
  }

  @Override
  public ItemDetailsPresenter get() {
    // Each get() asks every provider for a value, so two presenters share a view, feature or
    // loader only if that provider returns the same instance. The order must match the
    // constructor: view, cross-sell, wishlist, audiobooks, then loader.
    return new ItemDetailsPresenter(
        itemDetailsViewProvider.get(),
        crossSellFeatureProvider.get(),
        wishlistFeatureProvider.get(),
        audiobooksFeatureProvider.get(),
        itemDetailsContentLoaderProvider.get());
  }

  public static Factory<ItemDetailsPresenter> create(
      Provider<ItemDetailsView> itemDetailsViewProvider,
      Provider<CrossSellFeature> crossSellFeatureProvider,
      Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<AudiobooksFeature> audiobooksFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {
    return new ItemDetailsPresenter_Factory(
        itemDetailsViewProvider,
        crossSellFeatureProvider,
        wishlistFeatureProvider,
        audiobooksFeatureProvider,
        itemDetailsContentLoaderProvider);
  }
}
