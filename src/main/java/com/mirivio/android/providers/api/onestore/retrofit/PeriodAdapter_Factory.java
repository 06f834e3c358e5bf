/*
 * Dagger factory for the stateless PeriodAdapter; every create() call returns one shared factory
 * instance, while get() and the proxy each construct a new adapter.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class PeriodAdapter_Factory implements Factory<PeriodAdapter> {
  private static final PeriodAdapter_Factory INSTANCE = new PeriodAdapter_Factory();

  @Override
  public PeriodAdapter get() {  
    return new PeriodAdapter();
  }

  public static Factory<PeriodAdapter> create() {  
    return INSTANCE;
  }
  
  /** Proxies {@link PeriodAdapter#PeriodAdapter()}. */
  public static PeriodAdapter newPeriodAdapter() {  
    return new PeriodAdapter();
  }
}
