/*
 * Supplies HomeBannerControllerFactory to Dagger from six providers, one per constructor
 * parameter. The providers are only stored at construction. get asks each of them for a value, in
 * the constructor's parameter order, and builds a new factory on every call, so no factory
 * instance is kept here. create is a static alternative to the constructor and takes the same
 * providers in the same order.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeBannerControllerFactory_Factory implements Factory<HomeBannerControllerFactory> {
  private final Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<Navigation> provideNavigationProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  public HomeBannerControllerFactory_Factory(
      Provider<AudiobooksFeature> audiobooksFeatureProvider,
      Provider<UserProvider> userProvider,
      Provider<Navigation> provideNavigationProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    // With assertions disabled these checks do nothing. A null provider is then accepted here and
    // only surfaces as a NullPointerException when get calls it.
    assert audiobooksFeatureProvider != null;
    this.audiobooksFeatureProvider = audiobooksFeatureProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert provideNavigationProvider != null;
    this.provideNavigationProvider = provideNavigationProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeAnalyticsEventFactoryProvider != null;
    this.storeAnalyticsEventFactoryProvider = storeAnalyticsEventFactoryProvider;
    assert audiobooksAnalyticsEventFactoryProvider != null;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  /**
   * Each call creates a new HomeBannerControllerFactory. If any provider returns null, the
   * factory's constructor throws with that argument's index, for example index 3 for the
   * navigation.
   */
  @Override
  public HomeBannerControllerFactory get() {
    return new HomeBannerControllerFactory(
        audiobooksFeatureProvider.get(),
        userProvider.get(),
        provideNavigationProvider.get(),
        analyticsProvider.get(),
        storeAnalyticsEventFactoryProvider.get(),
        audiobooksAnalyticsEventFactoryProvider.get());
  }

  /**
   * Arguments map by position to the constructor's parameters. Their distinct types keep them from
   * being swapped.
   */
  public static Factory<HomeBannerControllerFactory> create(
      Provider<AudiobooksFeature> audiobooksFeatureProvider,
      Provider<UserProvider> userProvider,
      Provider<Navigation> provideNavigationProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    return new HomeBannerControllerFactory_Factory(
        audiobooksFeatureProvider,
        userProvider,
        provideNavigationProvider,
        analyticsProvider,
        storeAnalyticsEventFactoryProvider,
        audiobooksAnalyticsEventFactoryProvider);
  }
}
