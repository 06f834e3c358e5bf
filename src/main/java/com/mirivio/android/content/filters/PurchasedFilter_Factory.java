/*
 * The create method returns the single shared factory, and each get constructs a new
 * PurchasedFilter.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class PurchasedFilter_Factory implements Factory<PurchasedFilter> {
  private static final PurchasedFilter_Factory INSTANCE = new PurchasedFilter_Factory();

  @Override
  public PurchasedFilter get() {  
    return new PurchasedFilter();
  }

  public static Factory<PurchasedFilter> create() {  
    return INSTANCE;
  }
}
