/*
 * Builds CrossSellFeature instances for Dagger. It keeps one Provider per constructor argument,
 * and each get() call asks every provider for a value and passes them in the constructor's
 * parameter order. create() is a static shortcut to the constructor. The asserts reject null
 * providers only when Java assertions are enabled at runtime.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellFeature_Factory implements Factory<CrossSellFeature> {
  private final Provider<CrossSellView> crossSellViewProvider;

  private final Provider<CrossSellProvider> crossSellProvider;

  private final Provider<CrossSellImageLoader> crossSellImageLoaderProvider;

  private final Provider<Navigation> navigationProvider;

  /**
   * Supplies the ItemDetailsActivity that the feature stores as its Activity for dialogs,
   * navigation and strings.
   */
  private final Provider<ItemDetailsActivity> activityProvider;

  private final Provider<CrossSellAnalytics> crossSellAnalyticsProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<CrossSellErrorHandler> crossSellErrorHandlerProvider;

  public CrossSellFeature_Factory(
      Provider<CrossSellView> crossSellViewProvider,
      Provider<CrossSellProvider> crossSellProvider,
      Provider<CrossSellImageLoader> crossSellImageLoaderProvider,
      Provider<Navigation> navigationProvider,
      Provider<ItemDetailsActivity> activityProvider,
      Provider<CrossSellAnalytics> crossSellAnalyticsProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<CrossSellErrorHandler> crossSellErrorHandlerProvider) {
    // These checks run only with assertions enabled; otherwise a null provider is stored and fails
    // later, in get().
    assert crossSellViewProvider != null;
    this.crossSellViewProvider = crossSellViewProvider;
    assert crossSellProvider != null;
    this.crossSellProvider = crossSellProvider;
    assert crossSellImageLoaderProvider != null;
    this.crossSellImageLoaderProvider = crossSellImageLoaderProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert crossSellAnalyticsProvider != null;
    this.crossSellAnalyticsProvider = crossSellAnalyticsProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
    assert crossSellErrorHandlerProvider != null;
    this.crossSellErrorHandlerProvider = crossSellErrorHandlerProvider;
  }

  /**
   * Each call constructs a new CrossSellFeature. Whether its dependencies are shared with other
   * instances depends on how each Provider scopes its values, not on this factory.
   */
  @Override
  public CrossSellFeature get() {
    return new CrossSellFeature(
        crossSellViewProvider.get(),
        crossSellProvider.get(),
        crossSellImageLoaderProvider.get(),
        navigationProvider.get(),
        activityProvider.get(),
        crossSellAnalyticsProvider.get(),
        connectionUtilProvider.get(),
        crossSellErrorHandlerProvider.get());
  }

  /**
   * Takes the same eight providers as the constructor and in the same order; swapping two of the
   * same type would go unnoticed.
   */
  public static Factory<CrossSellFeature> create(
      Provider<CrossSellView> crossSellViewProvider,
      Provider<CrossSellProvider> crossSellProvider,
      Provider<CrossSellImageLoader> crossSellImageLoaderProvider,
      Provider<Navigation> navigationProvider,
      Provider<ItemDetailsActivity> activityProvider,
      Provider<CrossSellAnalytics> crossSellAnalyticsProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<CrossSellErrorHandler> crossSellErrorHandlerProvider) {
    return new CrossSellFeature_Factory(
        crossSellViewProvider,
        crossSellProvider,
        crossSellImageLoaderProvider,
        navigationProvider,
        activityProvider,
        crossSellAnalyticsProvider,
        connectionUtilProvider,
        crossSellErrorHandlerProvider);
  }
}
