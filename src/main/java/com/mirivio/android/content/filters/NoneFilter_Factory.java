/*
 * Stateless factory whose create always returns the one shared instance, while get builds a new
 * NoneFilter on each call.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class NoneFilter_Factory implements Factory<NoneFilter> {
  private static final NoneFilter_Factory INSTANCE = new NoneFilter_Factory();

  @Override
  public NoneFilter get() {  
    return new NoneFilter();
  }

  public static Factory<NoneFilter> create() {  
    return INSTANCE;
  }
}
