/*
 * Dagger factory that builds a FinishedFilter from a provided FilterUtils.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishedFilter_Factory implements Factory<FinishedFilter> {
  private final Provider<FilterUtils> filterUtilsProvider;

  public FinishedFilter_Factory(Provider<FilterUtils> filterUtilsProvider) {  
    // Checked only when assertions are enabled.
    assert filterUtilsProvider != null;
    this.filterUtilsProvider = filterUtilsProvider;
  }

  @Override
  public FinishedFilter get() {  
    // Resolves FilterUtils on each get and builds a new filter every time.
    return new FinishedFilter(filterUtilsProvider.get());
  }

  public static Factory<FinishedFilter> create(Provider<FilterUtils> filterUtilsProvider) {  
    return new FinishedFilter_Factory(filterUtilsProvider);
  }
}
