/*
 * Hands out one shared stateless factory whose get() constructs a new PriceProvider on every call.
 */
package com.mirivio.android.providers;

import dagger.internal.Factory;

public final class PriceProvider_Factory implements Factory<PriceProvider> {
  private static final PriceProvider_Factory INSTANCE = new PriceProvider_Factory();

  @Override
  public PriceProvider get() {
    return new PriceProvider();
  }

  public static Factory<PriceProvider> create() {
    return INSTANCE;
  }
}
