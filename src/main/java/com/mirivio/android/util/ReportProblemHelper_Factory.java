/*
 * Dagger factory that builds a ReportProblemHelper, wrapping the AnalyticsHelper provider with
 * ProviderOfLazy to produce the Provider of Lazy that the constructor takes.
 */
package com.mirivio.android.util;

import com.mirivio.android.analytics.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class ReportProblemHelper_Factory
  implements Factory<ReportProblemHelper>
{
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ReportProblemHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider)
  {
    assert (analyticsHelperProvider != null);
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public ReportProblemHelper get()
  {
    // Each call creates a new helper, and the wrapper yields a fresh Lazy on each of its get()
    // calls.
    return new ReportProblemHelper(ProviderOfLazy.create(this.analyticsHelperProvider));
  }

  public static Factory<ReportProblemHelper> create(Provider<AnalyticsHelper> analyticsHelperProvider)
  {
    return new ReportProblemHelper_Factory(analyticsHelperProvider);
  }
}
