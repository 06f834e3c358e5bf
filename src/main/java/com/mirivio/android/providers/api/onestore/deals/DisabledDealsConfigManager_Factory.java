/*
 * Dagger factory for DisabledDealsConfigManager, which takes no dependencies. create therefore
 * hands out one shared, stateless factory, while get still builds a fresh instance on every call.
 */
package com.mirivio.android.providers.api.onestore.deals;

import dagger.internal.Factory;

public final class DisabledDealsConfigManager_Factory implements Factory<DisabledDealsConfigManager> {
  private static final DisabledDealsConfigManager_Factory INSTANCE = new DisabledDealsConfigManager_Factory();

  @Override
  public DisabledDealsConfigManager get() {
    return new DisabledDealsConfigManager();
  }

  public static Factory<DisabledDealsConfigManager> create() {
    return INSTANCE;
  }
}
