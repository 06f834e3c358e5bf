/*
 * Dagger factory that returns a new CryptoUtil on each get(), while create() always returns the
 * same factory instance.
 */
package com.mirivio.android.crypto;

import dagger.internal.Factory;

public final class CryptoUtil_Factory implements Factory<CryptoUtil> {
  private static final CryptoUtil_Factory INSTANCE = new CryptoUtil_Factory();

  @Override
  public CryptoUtil get() {
    return new CryptoUtil();
  }

  public static Factory<CryptoUtil> create() {
    return INSTANCE;
  }
}
