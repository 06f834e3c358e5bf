/*
 * Supplies WishlistAnalytics by gathering an event factory, the wishlist view, the item content
 * loader, the analytics service and the online and signed-in attributes, then passing them to
 * WishlistModule.provideWishlistAnalytics. Dependencies arrive as providers through the
 * constructor or create and are resolved only when get runs, so wiring the factory builds nothing.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.IsSignedInAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.wishlist.ui.WishlistView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideWishlistAnalyticsFactory implements Factory<WishlistAnalytics> {
  private final WishlistModule module;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  /**
   * Each get resolves the view through this provider, so the analytics object receives whatever
   * view that binding returns at the time of the call.
   */
  private final Provider<WishlistView> wishlistViewProvider;

  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * The attributes are injected as objects from providers, so each get receives the instances the
   * graph hands out at that moment.
   */
  private final Provider<IsOnlineAttr> isOnlineAttrProvider;

  private final Provider<IsSignedInAttr> isSignedInAttrProvider;

  public WishlistModule_ProvideWishlistAnalyticsFactory(
      WishlistModule module,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<WishlistView> wishlistViewProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IsOnlineAttr> isOnlineAttrProvider,
      Provider<IsSignedInAttr> isSignedInAttrProvider) {
    // These asserts run only with -ea. Without it, a null provider is stored and surfaces as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    assert wishlistViewProvider != null;
    this.wishlistViewProvider = wishlistViewProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert isOnlineAttrProvider != null;
    this.isOnlineAttrProvider = isOnlineAttrProvider;
    assert isSignedInAttrProvider != null;
    this.isSignedInAttrProvider = isSignedInAttrProvider;
  }

  @Override
  public WishlistAnalytics get() {
    // The six providers are resolved left to right in argument order. An exception from any of
    // them stops the call before the module runs, and a null result throws NullPointerException
    // with the given message.
    return Preconditions.checkNotNull(
        module.provideWishlistAnalytics(
            libraryAnalyticsEventFactoryProvider.get(),
            wishlistViewProvider.get(),
            contentLoaderProvider.get(),
            analyticsServiceProvider.get(),
            isOnlineAttrProvider.get(),
            isSignedInAttrProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same seven arguments as the constructor, in the same order. A change in dependencies
   * must be made here, in the constructor, the fields and get together.
   */
  public static Factory<WishlistAnalytics> create(
      WishlistModule module,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<WishlistView> wishlistViewProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IsOnlineAttr> isOnlineAttrProvider,
      Provider<IsSignedInAttr> isSignedInAttrProvider) {
    return new WishlistModule_ProvideWishlistAnalyticsFactory(
        module,
        libraryAnalyticsEventFactoryProvider,
        wishlistViewProvider,
        contentLoaderProvider,
        analyticsServiceProvider,
        isOnlineAttrProvider,
        isSignedInAttrProvider);
  }
}
