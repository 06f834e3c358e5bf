/*
 * Supplies the WishlistOneStoreService by handing a RetrofitFactory and an OkHttpClient from two
 * providers to WishlistModule.provideWishlistOneStoreService. Unlike the product service factory,
 * it passes no content type and no crossRevisionId.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideWishlistOneStoreServiceFactory implements Factory<WishlistOneStoreService> {
  private final WishlistModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public WishlistModule_ProvideWishlistOneStoreServiceFactory(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    // Effective only with assertions enabled. Without them a null provider fails in get.
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public WishlistOneStoreService get() {
    // Both providers are read on every get. A null service from the module throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideWishlistOneStoreService(retrofitFactoryProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with no caching.
   */
  public static Factory<WishlistOneStoreService> create(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new WishlistModule_ProvideWishlistOneStoreServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }
}
