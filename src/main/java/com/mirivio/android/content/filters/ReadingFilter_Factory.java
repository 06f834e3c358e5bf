/*
 * Dagger factory that builds a ReadingFilter from a provided FilterUtils.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingFilter_Factory implements Factory<ReadingFilter> {
  private final Provider<FilterUtils> filterUtilsProvider;

  public ReadingFilter_Factory(Provider<FilterUtils> filterUtilsProvider) {  
    // Checked only when assertions are enabled.
    assert filterUtilsProvider != null;
    this.filterUtilsProvider = filterUtilsProvider;
  }

  @Override
  public ReadingFilter get() {  
    // Each get resolves FilterUtils again and makes a new ReadingFilter.
    return new ReadingFilter(filterUtilsProvider.get());
  }

  public static Factory<ReadingFilter> create(Provider<FilterUtils> filterUtilsProvider) {  
    return new ReadingFilter_Factory(filterUtilsProvider);
  }
}
