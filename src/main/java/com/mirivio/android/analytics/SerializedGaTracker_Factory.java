/*
 * Dagger factory that builds a SerializedGaTracker from three providers.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerializedGaTracker_Factory implements Factory<SerializedGaTracker> {
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * The asserts run only when assertions are enabled at runtime, so null providers otherwise pass
   * through.
   */
  public SerializedGaTracker_Factory(Provider<AnalyticsService> analyticsServiceProvider, Provider<UserProvider> userProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public SerializedGaTracker get() {  
    // The AnalyticsService is wrapped in DoubleCheck.lazy, so it is not obtained until the tracker
    // first asks for it and is then cached; the user provider and helper are resolved immediately
    // on every get().
    return new SerializedGaTracker(DoubleCheck.lazy(analyticsServiceProvider), userProvider.get(), analyticsHelperProvider.get());
  }

  public static Factory<SerializedGaTracker> create(Provider<AnalyticsService> analyticsServiceProvider, Provider<UserProvider> userProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SerializedGaTracker_Factory(analyticsServiceProvider, userProvider, analyticsHelperProvider);
  }
}
