/*
 * Dagger factory that builds a new UnreadFilter on each get call, passing it the FilterUtils that
 * its provider returns at that moment; create makes a new factory each time.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnreadFilter_Factory implements Factory<UnreadFilter> {
  private final Provider<FilterUtils> filterUtilsProvider;

  public UnreadFilter_Factory(Provider<FilterUtils> filterUtilsProvider) {  
    assert filterUtilsProvider != null;
    this.filterUtilsProvider = filterUtilsProvider;
  }

  @Override
  public UnreadFilter get() {  
    return new UnreadFilter(filterUtilsProvider.get());
  }

  public static Factory<UnreadFilter> create(Provider<FilterUtils> filterUtilsProvider) {  
    return new UnreadFilter_Factory(filterUtilsProvider);
  }
}
