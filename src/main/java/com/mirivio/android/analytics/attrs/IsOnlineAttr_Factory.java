/*
 * Dagger factory that builds a new IsOnlineAttr on every get(), resolving the connection utility
 * and helper from their providers each time.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsOnlineAttr_Factory implements Factory<IsOnlineAttr> {
  private final Provider<ConnectionUtil> connectionUtilProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public IsOnlineAttr_Factory(Provider<ConnectionUtil> connectionUtilProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // The asserts only fire when assertions are enabled, so a null provider otherwise fails later
    // inside get().
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public IsOnlineAttr get() {  
    // Here the connection utility comes first and the helper second, the reverse of IsOnWifiAttr,
    // matching the IsOnlineAttr constructor.
    return new IsOnlineAttr(connectionUtilProvider.get(), analyticsHelperProvider.get());
  }

  public static Factory<IsOnlineAttr> create(Provider<ConnectionUtil> connectionUtilProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new IsOnlineAttr_Factory(connectionUtilProvider, analyticsHelperProvider);
  }
}
