/*
 * Dagger factory that returns one shared factory instance, which creates a new ZAveUtil on each
 * get().
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class ZAveUtil_Factory implements Factory<ZAveUtil> {
  private static final ZAveUtil_Factory INSTANCE = new ZAveUtil_Factory();

  @Override public ZAveUtil get() {
    return new ZAveUtil();
  }

  public static Factory<ZAveUtil> create() {
    return INSTANCE;
  }
}
