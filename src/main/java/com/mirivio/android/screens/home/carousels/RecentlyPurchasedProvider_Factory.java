/*
 * Lets Dagger build RecentlyPurchasedProvider: it keeps a Provider of SaxLiveContentProvider and
 * passes that provider's current value into a new RecentlyPurchasedProvider each time one is
 * requested.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentlyPurchasedProvider_Factory implements Factory<RecentlyPurchasedProvider> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  public RecentlyPurchasedProvider_Factory(Provider<SaxLiveContentProvider> contentProvider) {
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  /**
   * Nothing is cached here, so each call constructs a separate instance and queries
   * contentProvider again.
   */
  @Override
  public RecentlyPurchasedProvider get() {
    return new RecentlyPurchasedProvider(contentProvider.get());
  }

  public static Factory<RecentlyPurchasedProvider> create(
      Provider<SaxLiveContentProvider> contentProvider) {
    return new RecentlyPurchasedProvider_Factory(contentProvider);
  }
}
