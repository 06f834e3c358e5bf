/*
 * Dagger factory that builds a new IsOnWifiAttr on every get(), resolving both dependencies from
 * their providers at that moment.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsOnWifiAttr_Factory implements Factory<IsOnWifiAttr> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<ConnectionUtil> connectionUtilProvider;

  public IsOnWifiAttr_Factory(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<ConnectionUtil> connectionUtilProvider) {  
    // These asserts reject null providers only when assertions are enabled at runtime.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public IsOnWifiAttr get() {  
    // Argument order must match the IsOnWifiAttr constructor: helper first, connection utility
    // second.
    return new IsOnWifiAttr(analyticsHelperProvider.get(), connectionUtilProvider.get());
  }

  public static Factory<IsOnWifiAttr> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<ConnectionUtil> connectionUtilProvider) {
    return new IsOnWifiAttr_Factory(analyticsHelperProvider, connectionUtilProvider);
  }
}
