/*
 * Dagger factory for RelatedReadingProvider. It keeps Providers for the four constructor arguments
 * and, on each get, pulls one value from each to build the provider.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedReadingProvider_Factory implements Factory<RelatedReadingProvider> {
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;
  private final Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  public RelatedReadingProvider_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider) {
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert rakutenMiscDelegateProvider != null;
    this.rakutenMiscDelegateProvider = rakutenMiscDelegateProvider;
  }

  @Override
  public RelatedReadingProvider get() {    return new RelatedReadingProvider(contentProvider.get(), oneStoreProvider.get(), imageConfigFactoryProvider.get(), rakutenMiscDelegateProvider.get());
  }

  /**
   * Static entry point; its arguments must be in constructor order, because each one is passed
   * positionally.
   */
  public static Factory<RelatedReadingProvider> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider) {  
    return new RelatedReadingProvider_Factory(contentProvider, oneStoreProvider, imageConfigFactoryProvider, rakutenMiscDelegateProvider);
  }
}
