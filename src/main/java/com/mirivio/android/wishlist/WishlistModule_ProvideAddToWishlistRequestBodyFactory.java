/*
 * Builds a WishlistRequestBody by passing the string from the crossRevisionId provider to
 * WishlistModule.provideAddToWishlistRequestBody on each get.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.api.WishlistRequestBody;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideAddToWishlistRequestBodyFactory implements Factory<WishlistRequestBody> {
  private final WishlistModule module;

  /**
   * Read on every get, so each body uses whatever string the provider returns at that moment.
   */
  private final Provider<String> crossRevisionIdProvider;

  public WishlistModule_ProvideAddToWishlistRequestBodyFactory(WishlistModule module, Provider<String> crossRevisionIdProvider) {
    assert module != null;
    this.module = module;
    assert crossRevisionIdProvider != null;
    this.crossRevisionIdProvider = crossRevisionIdProvider;
  }

  @Override
  public WishlistRequestBody get() {
    // A null body from the module fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNull(
        module.provideAddToWishlistRequestBody(crossRevisionIdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishlistRequestBody> create(WishlistModule module, Provider<String> crossRevisionIdProvider) {
    return new WishlistModule_ProvideAddToWishlistRequestBodyFactory(module, crossRevisionIdProvider);
  }
}
