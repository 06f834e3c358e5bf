/*
 * Dagger factory for GaDimensions, shared as one instance because it needs no dependencies; every
 * get() builds a new GaDimensions.
 */
package com.mirivio.android.analytics;

import dagger.internal.Factory;

public final class GaDimensions_Factory implements Factory<GaDimensions> {
  private static final GaDimensions_Factory INSTANCE = new GaDimensions_Factory();

  @Override
  public GaDimensions get() {  
    return new GaDimensions();
  }

  public static Factory<GaDimensions> create() {
    return INSTANCE;
  }
}
