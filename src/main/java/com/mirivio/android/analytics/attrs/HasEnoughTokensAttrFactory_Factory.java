/*
 * Dagger factory for HasEnoughTokensAttrFactory; each get() returns a new instance.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasEnoughTokensAttrFactory_Factory implements Factory<HasEnoughTokensAttrFactory> {
  private final Provider<AnalyticsHelper> helperProvider;

  public HasEnoughTokensAttrFactory_Factory(Provider<AnalyticsHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public HasEnoughTokensAttrFactory get() {  
    // The AnalyticsHelper provider is passed unresolved, so HasEnoughTokensAttrFactory obtains the
    // helper itself and nothing is resolved here.
    return new HasEnoughTokensAttrFactory(helperProvider);
  }

  public static Factory<HasEnoughTokensAttrFactory> create(Provider<AnalyticsHelper> helperProvider) {
    return new HasEnoughTokensAttrFactory_Factory(helperProvider);
  }
}
