/*
 * Dagger factory that builds a new SideloadedFilter on each get call, while create always hands
 * out the same shared factory instance.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class SideloadedFilter_Factory implements Factory<SideloadedFilter> {
  private static final SideloadedFilter_Factory INSTANCE = new SideloadedFilter_Factory();

  @Override
  public SideloadedFilter get() {
    return new SideloadedFilter();
  }

  public static Factory<SideloadedFilter> create() {
    return INSTANCE;
  }
}
