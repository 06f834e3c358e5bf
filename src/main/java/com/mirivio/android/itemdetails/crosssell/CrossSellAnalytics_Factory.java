/*
 * Dagger Factory for CrossSellAnalytics that, unlike the redemption factories, resolves each
 * provider inside get. Every get call therefore builds a CrossSellAnalytics from whatever view,
 * analytics service, content loader and store event factory the bindings supply at that moment.
 * The providers are stored at construction, in the same order as the CrossSellAnalytics
 * constructor parameters.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellAnalytics_Factory implements Factory<CrossSellAnalytics> {
  private final Provider<CrossSellView> crossSellViewProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;

  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  public CrossSellAnalytics_Factory(
      Provider<CrossSellView> crossSellViewProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider) {
    // Asserts run only when assertions are enabled, and nothing else here rejects a null provider.
    // Without them, a null provider fails with a NullPointerException on the first get call.
    assert crossSellViewProvider != null;
    this.crossSellViewProvider = crossSellViewProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert storeAnalyticsEventFactoryProvider != null;
    this.storeAnalyticsEventFactoryProvider = storeAnalyticsEventFactoryProvider;
  }

  @Override
  public CrossSellAnalytics get() {
    return new CrossSellAnalytics(
        crossSellViewProvider.get(),
        analyticsServiceProvider.get(),
        contentLoaderProvider.get(),
        storeAnalyticsEventFactoryProvider.get());
  }

  /**
   * Creates a new factory on each call, the same as the constructor.
   */
  public static Factory<CrossSellAnalytics> create(
      Provider<CrossSellView> crossSellViewProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider) {
    return new CrossSellAnalytics_Factory(
        crossSellViewProvider,
        analyticsServiceProvider,
        contentLoaderProvider,
        storeAnalyticsEventFactoryProvider);
  }
}
