/*
 * Supplies a RemoveFromWishlistApi by calling WishlistModule.provideRemoveWishlistApi with a
 * service and a request body from two providers. Both are resolved on every get, so each call
 * reaches the module again. Its shape matches the add factory, but the body provider stored here
 * is a separate constructor argument.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.api.RemoveFromWishlistApi;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;
import com.mirivio.android.wishlist.api.WishlistRequestBody;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideRemoveWishlistApiFactory implements Factory<RemoveFromWishlistApi> {
  private final WishlistModule module;

  private final Provider<WishlistOneStoreService> oneStoreServiceProvider;

  private final Provider<WishlistRequestBody> removeWishlistRequestBodyProvider;

  public WishlistModule_ProvideRemoveWishlistApiFactory(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> removeWishlistRequestBodyProvider) {
    // Enforced only when assertions are on. Otherwise a null shows up as a NullPointerException
    // the first time get runs.
    assert module != null;
    this.module = module;
    assert oneStoreServiceProvider != null;
    this.oneStoreServiceProvider = oneStoreServiceProvider;
    assert removeWishlistRequestBodyProvider != null;
    this.removeWishlistRequestBodyProvider = removeWishlistRequestBodyProvider;
  }

  @Override
  public RemoveFromWishlistApi get() {
    // The service provider is read first, then the body provider. If the module returns null,
    // checkNotNull throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideRemoveWishlistApi(
            oneStoreServiceProvider.get(),
            removeWishlistRequestBodyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. It wraps nothing and caches nothing.
   */
  public static Factory<RemoveFromWishlistApi> create(
      WishlistModule module,
      Provider<WishlistOneStoreService> oneStoreServiceProvider,
      Provider<WishlistRequestBody> removeWishlistRequestBodyProvider) {
    return new WishlistModule_ProvideRemoveWishlistApiFactory(module, oneStoreServiceProvider, removeWishlistRequestBodyProvider);
  }
}
