/*
 * Factory that builds a new CarouselAnalytics on each get call from the analytics service and the
 * library analytics event factory that its providers supply; create wraps the constructor.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarouselAnalytics_Factory implements Factory<CarouselAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  public CarouselAnalytics_Factory(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {
    // Like the injector's checks, these asserts are skipped unless assertions are enabled.
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
  }

  @Override
  public CarouselAnalytics get() {
    // The providers are queried on every call, so each get returns a fresh CarouselAnalytics.
    return new CarouselAnalytics(
        analyticsServiceProvider.get(), libraryAnalyticsEventFactoryProvider.get());
  }

  public static Factory<CarouselAnalytics> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {
    return new CarouselAnalytics_Factory(
        analyticsServiceProvider, libraryAnalyticsEventFactoryProvider);
  }
}
