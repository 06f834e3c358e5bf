/*
 * The create method returns the one shared factory instance, and get makes a new OverDriveFilter
 * on every call.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class OverDriveFilter_Factory implements Factory<OverDriveFilter> {
  private static final OverDriveFilter_Factory INSTANCE = new OverDriveFilter_Factory();

  @Override
  public OverDriveFilter get() {  
    return new OverDriveFilter();
  }

  public static Factory<OverDriveFilter> create() {  
    return INSTANCE;
  }
}
