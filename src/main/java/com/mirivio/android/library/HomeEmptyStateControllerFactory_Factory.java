/*
 * Supplies HomeEmptyStateControllerFactory to the dependency graph: it keeps one provider per
 * constructor parameter and, on each get, asks every provider for an instance and constructs a new
 * factory from them in parameter order.
 */
package com.mirivio.android.library;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the dagger Factory interface so the graph can call get whenever a
 * HomeEmptyStateControllerFactory is needed; no instance is cached here.
 */
public final class HomeEmptyStateControllerFactory_Factory implements Factory<HomeEmptyStateControllerFactory> {
  private final Provider<Navigation> provideNavigationProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<AudiobooksFeature> audiobooksFeatureProvider;

  public HomeEmptyStateControllerFactory_Factory(
      Provider<Navigation> provideNavigationProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<UserProvider> userProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AudiobooksFeature> audiobooksFeatureProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails at the first get with a NullPointerException.
    assert provideNavigationProvider != null;
    this.provideNavigationProvider = provideNavigationProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeAnalyticsEventFactoryProvider != null;
    this.storeAnalyticsEventFactoryProvider = storeAnalyticsEventFactoryProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert audiobooksFeatureProvider != null;
    this.audiobooksFeatureProvider = audiobooksFeatureProvider;
  }

  @Override
  public HomeEmptyStateControllerFactory get() {
    // Each call builds a new instance, so any reuse has to come from whatever wraps this factory.
    return new HomeEmptyStateControllerFactory(
        provideNavigationProvider.get(),
        analyticsProvider.get(),
        storeAnalyticsEventFactoryProvider.get(),
        userProvider.get(),
        contentProvider.get(),
        audiobooksFeatureProvider.get());
  }

  /**
   * Static entry point equal to the constructor, returning the result typed as the Factory
   * interface.
   */
  public static Factory<HomeEmptyStateControllerFactory> create(
      Provider<Navigation> provideNavigationProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<UserProvider> userProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AudiobooksFeature> audiobooksFeatureProvider) {
    return new HomeEmptyStateControllerFactory_Factory(
        provideNavigationProvider,
        analyticsProvider,
        storeAnalyticsEventFactoryProvider,
        userProvider,
        contentProvider,
        audiobooksFeatureProvider);
  }
}
