/*
 * Supplies the WishlistView by calling the no-argument WishlistModule.provideWishlistView on each
 * get, so the module alone decides whether the view is new or shared.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.wishlist.ui.WishlistView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WishlistModule_ProvideWishlistViewFactory implements Factory<WishlistView> {
  private final WishlistModule module;

  public WishlistModule_ProvideWishlistViewFactory(WishlistModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WishlistView get() {
    // A null view throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(
        module.provideWishlistView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishlistView> create(WishlistModule module) {
    return new WishlistModule_ProvideWishlistViewFactory(module);
  }
}
