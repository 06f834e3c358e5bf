/*
 * A Dagger factory that builds a new CoverViewAnalytics on every get() call, passing it the
 * AnalyticsService and LibraryAnalyticsEventFactory that their providers return at that moment.
 * Whether those dependencies are reused is decided by the providers, not here.
 */
package com.mirivio.android.views.coverview;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverViewAnalytics_Factory implements Factory<CoverViewAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  public CoverViewAnalytics_Factory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // only fails at the first get().
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
  }

  @Override
  public CoverViewAnalytics get() {    
    return new CoverViewAnalytics(
        analyticsServiceProvider.get(), libraryAnalyticsEventFactoryProvider.get());
  }

  /**
   * Static entry point used instead of the constructor; it returns a fresh factory on each call.
   */
  public static Factory<CoverViewAnalytics> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {    
    return new CoverViewAnalytics_Factory(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider);
  }
}
