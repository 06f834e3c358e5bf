/*
 * Dagger factory for the stateless SlidingWindowDeviceContentAccessPolicyAdapter; create() always
 * returns the one shared factory.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class SlidingWindowDeviceContentAccessPolicyAdapter_Factory implements Factory<SlidingWindowDeviceContentAccessPolicyAdapter> {
  private static final SlidingWindowDeviceContentAccessPolicyAdapter_Factory INSTANCE = new SlidingWindowDeviceContentAccessPolicyAdapter_Factory();

  @Override
  public SlidingWindowDeviceContentAccessPolicyAdapter get() {  
    // Each get() builds a new adapter; the factory itself keeps no state, which is why one shared
    // instance is enough.
    return new SlidingWindowDeviceContentAccessPolicyAdapter();
  }

  public static Factory<SlidingWindowDeviceContentAccessPolicyAdapter> create() {  
    return INSTANCE;
  }
  
  /** Proxies {@link SlidingWindowDeviceContentAccessPolicyAdapter#SlidingWindowDeviceContentAccessPolicyAdapter()}. */
  public static SlidingWindowDeviceContentAccessPolicyAdapter newSlidingWindowDeviceContentAccessPolicyAdapter() {  
    return new SlidingWindowDeviceContentAccessPolicyAdapter();
  }
}
