/*
 * Dagger factory that builds a new IsSignedInAttr on every get(), resolving the user provider and
 * helper at that moment.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsSignedInAttr_Factory implements Factory<IsSignedInAttr> {
  private final Provider<UserProvider> userProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public IsSignedInAttr_Factory(Provider<UserProvider> userProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // Null providers are caught here only when assertions are enabled; otherwise get() throws a
    // NullPointerException when it dereferences them.
    assert userProvider != null;
    this.userProvider = userProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public IsSignedInAttr get() {  
    // Both dependencies are requested again on each call rather than cached in this factory.
    return new IsSignedInAttr(userProvider.get(), analyticsHelperProvider.get());
  }

  public static Factory<IsSignedInAttr> create(Provider<UserProvider> userProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new IsSignedInAttr_Factory(userProvider, analyticsHelperProvider);
  }
}
