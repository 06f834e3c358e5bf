/*
 * Supplies an AddToWishlistApi by calling WishlistModule.provideAddToWishlistApi with a service
 * and a request body taken from two providers. The providers are stored at construction and read
 * again on every get, so each get calls the module anew.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.api.AddToWishlistApi;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;
import com.mirivio.android.wishlist.api.WishlistRequestBody;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideAddToWishlistApiFactory implements Factory<AddToWishlistApi> {
  private final WishlistModule module;

  private final Provider<WishlistOneStoreService> oneStoreServiceProvider;

  private final Provider<WishlistRequestBody> addToWishlistRequestBodyProvider;

  public WishlistModule_ProvideAddToWishlistApiFactory(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> addToWishlistRequestBodyProvider) {
    // A Java assert runs only when assertions are enabled, so these null checks are often skipped.
    // A null would then surface as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert oneStoreServiceProvider != null;
    this.oneStoreServiceProvider = oneStoreServiceProvider;
    assert addToWishlistRequestBodyProvider != null;
    this.addToWishlistRequestBodyProvider = addToWishlistRequestBodyProvider;
  }

  @Override
  public AddToWishlistApi get() {
    // The service is resolved before the body. A null from the module throws a
    // NullPointerException with the message below, so no null reaches the injection site.
    return Preconditions.checkNotNull(
        module.provideAddToWishlistApi(
            oneStoreServiceProvider.get(),
            addToWishlistRequestBodyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static route to the same constructor, returned as the Factory interface. It adds no caching.
   */
  public static Factory<AddToWishlistApi> create(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> addToWishlistRequestBodyProvider) {
    return new WishlistModule_ProvideAddToWishlistApiFactory(module, oneStoreServiceProvider, addToWishlistRequestBodyProvider);
  }
}
