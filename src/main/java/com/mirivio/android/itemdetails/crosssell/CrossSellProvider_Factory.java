/*
 * Builds CrossSellProvider instances for Dagger from providers of OneStore,
 * ItemDetailsContentLoader and SaxLiveContentProvider. Each get() pulls one value from each and
 * passes them in the constructor's order. create() wraps the constructor, and the null checks are
 * asserts, so they are active only with assertions enabled.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellProvider_Factory implements Factory<CrossSellProvider> {
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  public CrossSellProvider_Factory(
      Provider<OneStore> oneStoreProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<SaxLiveContentProvider> contentProvider) {
    // Skipped when assertions are disabled, in which case a null provider fails only when get() is
    // called.
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  /**
   * Builds a new CrossSellProvider on every call; the content loader it listens to is whatever
   * instance the provider hands out.
   */
  @Override
  public CrossSellProvider get() {
    return new CrossSellProvider(
        oneStoreProvider.get(), contentLoaderProvider.get(), contentProvider.get());
  }

  public static Factory<CrossSellProvider> create(
      Provider<OneStore> oneStoreProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<SaxLiveContentProvider> contentProvider) {
    return new CrossSellProvider_Factory(oneStoreProvider, contentLoaderProvider, contentProvider);
  }
}
