/*
 * Dagger factory that builds an EndOfPreviewPresenter from a wishlist feature and an item-details
 * content loader, each resolved through its Provider only when get() is called.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.wishlist.WishlistFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndOfPreviewPresenter_Factory implements Factory<EndOfPreviewPresenter> {
  private final Provider<WishlistFeature> wishlistFeatureProvider;
  private final Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

  public EndOfPreviewPresenter_Factory(
      Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {  
    assert wishlistFeatureProvider != null;
    this.wishlistFeatureProvider = wishlistFeatureProvider;
    assert itemDetailsContentLoaderProvider != null;
    this.itemDetailsContentLoaderProvider = itemDetailsContentLoaderProvider;
  }

  @Override
  public EndOfPreviewPresenter get() {  
    // No caching happens here: every get() calls both Providers and constructs a new presenter.
    return new EndOfPreviewPresenter(
        wishlistFeatureProvider.get(), 
        itemDetailsContentLoaderProvider.get());
  }

  public static Factory<EndOfPreviewPresenter> create(
      Provider<WishlistFeature> wishlistFeatureProvider,
      Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider) {  
    return new EndOfPreviewPresenter_Factory(wishlistFeatureProvider, itemDetailsContentLoaderProvider);
  }
}
