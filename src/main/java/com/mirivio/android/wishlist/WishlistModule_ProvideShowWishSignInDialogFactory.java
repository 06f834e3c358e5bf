/*
 * Supplies a WishlistSignInDialog by passing a crossRevisionId string, a content id string and a
 * ContentType from three providers to WishlistModule.provideShowWishSignInDialog. All three are
 * resolved on every get.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.wishlist.ui.WishlistSignInDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideShowWishSignInDialogFactory implements Factory<WishlistSignInDialog> {
  private final WishlistModule module;

  /**
   * There are two Provider<String> fields. The compiler cannot tell them apart, so swapping them
   * in the constructor, in create or in get would still compile and pass the wrong id.
   */
  private final Provider<String> crossRevisionIdProvider;

  private final Provider<String> contentIdProvider;

  private final Provider<ContentType> contentTypeProvider;

  public WishlistModule_ProvideShowWishSignInDialogFactory(
      WishlistModule module,
      Provider<String> crossRevisionIdProvider,
      Provider<String> contentIdProvider,
      Provider<ContentType> contentTypeProvider) {
    // Checked only with assertions enabled. Otherwise a null provider fails at its first get.
    assert module != null;
    this.module = module;
    assert crossRevisionIdProvider != null;
    this.crossRevisionIdProvider = crossRevisionIdProvider;
    assert contentIdProvider != null;
    this.contentIdProvider = contentIdProvider;
    assert contentTypeProvider != null;
    this.contentTypeProvider = contentTypeProvider;
  }

  @Override
  public WishlistSignInDialog get() {
    // Only argument position separates the two strings. A null dialog from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideShowWishSignInDialog(
            crossRevisionIdProvider.get(),
            contentIdProvider.get(),
            contentTypeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order matches the constructor, including the two String providers, which must stay
   * in this order.
   */
  public static Factory<WishlistSignInDialog> create(
      WishlistModule module,
      Provider<String> crossRevisionIdProvider,
      Provider<String> contentIdProvider,
      Provider<ContentType> contentTypeProvider) {
    return new WishlistModule_ProvideShowWishSignInDialogFactory(
        module,
        crossRevisionIdProvider,
        contentIdProvider,
        contentTypeProvider);
  }
}
