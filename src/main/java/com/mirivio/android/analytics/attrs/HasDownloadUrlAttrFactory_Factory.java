/*
 * Dagger factory for HasDownloadUrlAttrFactory; each get() returns a new factory object.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasDownloadUrlAttrFactory_Factory implements Factory<HasDownloadUrlAttrFactory> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public HasDownloadUrlAttrFactory_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // This null check runs only when assertions are enabled.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public HasDownloadUrlAttrFactory get() {  
    // Passes the AnalyticsHelper provider unresolved, so no helper is obtained here and resolving
    // it is left to HasDownloadUrlAttrFactory.
    return new HasDownloadUrlAttrFactory(analyticsHelperProvider);
  }

  public static Factory<HasDownloadUrlAttrFactory> create(Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new HasDownloadUrlAttrFactory_Factory(analyticsHelperProvider);
  }
}
