/*
 * Supplies StatusInfoAdapter instances to Dagger. Each get call builds a new adapter from the
 * AdapterUtils that the stored provider returns. The static create and newStatusInfoAdapter
 * methods are alternative construction paths.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusInfoAdapter_Factory implements Factory<StatusInfoAdapter> {
  private final Provider<AdapterUtils> utilsProvider;

  public StatusInfoAdapter_Factory(Provider<AdapterUtils> utilsProvider) {
    // This check runs only when Java assertions are enabled.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public StatusInfoAdapter get() {
    return new StatusInfoAdapter(utilsProvider.get());
  }

  public static Factory<StatusInfoAdapter> create(Provider<AdapterUtils> utilsProvider) {
    return new StatusInfoAdapter_Factory(utilsProvider);
  }

  /** Proxies {@link StatusInfoAdapter#StatusInfoAdapter(AdapterUtils)}. */
  public static StatusInfoAdapter newStatusInfoAdapter(Object utils) {
    return new StatusInfoAdapter((AdapterUtils) utils);
  }
}
