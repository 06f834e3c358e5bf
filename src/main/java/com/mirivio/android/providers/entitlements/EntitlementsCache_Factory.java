/*
 * Supplies EntitlementsCache objects through one shared stateless factory instance; each get still
 * builds a new, empty cache.
 */
package com.mirivio.android.providers.entitlements;

import dagger.internal.Factory;

public final class EntitlementsCache_Factory implements Factory<EntitlementsCache> {
  private static final EntitlementsCache_Factory INSTANCE = new EntitlementsCache_Factory();

  @Override
  public EntitlementsCache get() {  
    return new EntitlementsCache();
  }

  public static Factory<EntitlementsCache> create() {  
    return INSTANCE;
  }
}
