package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

/**
 * Stateless factory, so one shared instance serves every request and each get builds a new
 * AdapterUtils.
 */
public final class AdapterUtils_Factory implements Factory<AdapterUtils> {
  private static final AdapterUtils_Factory INSTANCE = new AdapterUtils_Factory();

  @Override
  public AdapterUtils get() {  
    return new AdapterUtils();
  }

  public static Factory<AdapterUtils> create() {
    return INSTANCE;
  }

  /**
   * This method can be used to statically inject arguments for constructors and/or  members
   */
  public static AdapterUtils newAdapterUtils() {
    return new AdapterUtils();
  }
}
