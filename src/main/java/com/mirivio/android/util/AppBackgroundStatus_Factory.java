/*
 * Dagger factory: create() always returns one shared factory, while each get() builds a new
 * AppBackgroundStatus.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class AppBackgroundStatus_Factory implements Factory<AppBackgroundStatus> {
  private static final AppBackgroundStatus_Factory INSTANCE = new AppBackgroundStatus_Factory();

  @Override
  public AppBackgroundStatus get() {
    return new AppBackgroundStatus();
  }

  public static Factory<AppBackgroundStatus> create() {
    return INSTANCE;
  }
}
