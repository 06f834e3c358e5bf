/*
 * Assembles the WishlistFeature from eleven inputs: the view, the add and remove wishlist APIs,
 * the product API, a device factory, a purchase helper, a user provider, a sign-in dialog, a
 * configuration updater, a content loader and wishlist analytics. Six of these types are what the
 * other WishlistModule factories here return. When those factories back the providers, one get
 * here sets off a chain of module calls through them.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.wishlist.api.AddToWishlistApi;
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi;
import com.mirivio.android.wishlist.ui.WishlistSignInDialog;
import com.mirivio.android.wishlist.ui.WishlistView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideWishlistFeatureFactory implements Factory<WishlistFeature> {
  private final WishlistModule module;

  private final Provider<WishlistView> wishlistViewProvider;

  /**
   * The add and remove APIs have distinct types, so the compiler catches a swap between these two
   * providers.
   */
  private final Provider<AddToWishlistApi> addWishlistApiProvider;

  private final Provider<RemoveFromWishlistApi> removeWishlistApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  /**
   * Named userProvider rather than userProviderProvider. It is a Provider whose value is itself a
   * UserProvider.
   */
  private final Provider<UserProvider> userProvider;

  private final Provider<WishlistSignInDialog> wishlistSignInDialogProvider;

  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;

  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;

  /**
   * If this provider is backed by the analytics factory, one get here also calls that factory's
   * view and content loader providers, so those types are requested twice.
   */
  private final Provider<WishlistAnalytics> wishlistAnalyticsProvider;

  public WishlistModule_ProvideWishlistFeatureFactory(
      WishlistModule module,
      Provider<WishlistView> wishlistViewProvider,
      Provider<AddToWishlistApi> addWishlistApiProvider,
      Provider<RemoveFromWishlistApi> removeWishlistApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<WishlistSignInDialog> wishlistSignInDialogProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<WishlistAnalytics> wishlistAnalyticsProvider) {
    // These hold only when assertions are enabled. Otherwise a null provider fails when get
    // dereferences it.
    assert module != null;
    this.module = module;
    assert wishlistViewProvider != null;
    this.wishlistViewProvider = wishlistViewProvider;
    assert addWishlistApiProvider != null;
    this.addWishlistApiProvider = addWishlistApiProvider;
    assert removeWishlistApiProvider != null;
    this.removeWishlistApiProvider = removeWishlistApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert wishlistSignInDialogProvider != null;
    this.wishlistSignInDialogProvider = wishlistSignInDialogProvider;
    assert configurationUpdaterProvider != null;
    this.configurationUpdaterProvider = configurationUpdaterProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert wishlistAnalyticsProvider != null;
    this.wishlistAnalyticsProvider = wishlistAnalyticsProvider;
  }

  @Override
  public WishlistFeature get() {
    // All eleven providers are resolved in argument order before provideWishlistFeature runs. A
    // failure in any of them stops the build, and a null feature throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideWishlistFeature(
            wishlistViewProvider.get(),
            addWishlistApiProvider.get(),
            removeWishlistApiProvider.get(),
            productApiProvider.get(),
            deviceFactoryProvider.get(),
            purchaseHelperProvider.get(),
            userProvider.get(),
            wishlistSignInDialogProvider.get(),
            configurationUpdaterProvider.get(),
            contentLoaderProvider.get(),
            wishlistAnalyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes twelve arguments, the module first, in the constructor's order. A new dependency means
   * updating the fields, both signatures, the constructor body and get together.
   */
  public static Factory<WishlistFeature> create(
      WishlistModule module,
      Provider<WishlistView> wishlistViewProvider,
      Provider<AddToWishlistApi> addWishlistApiProvider,
      Provider<RemoveFromWishlistApi> removeWishlistApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<WishlistSignInDialog> wishlistSignInDialogProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<WishlistAnalytics> wishlistAnalyticsProvider) {
    return new WishlistModule_ProvideWishlistFeatureFactory(
        module,
        wishlistViewProvider,
        addWishlistApiProvider,
        removeWishlistApiProvider,
        productApiProvider,
        deviceFactoryProvider,
        purchaseHelperProvider,
        userProvider,
        wishlistSignInDialogProvider,
        configurationUpdaterProvider,
        contentLoaderProvider,
        wishlistAnalyticsProvider);
  }
}
