/*
 * Supplies BuyStringFactory objects to the dagger graph by passing its three stored providers
 * straight to the BuyStringFactory constructor. No dependency is resolved until
 * BuyStringFactory.create runs.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyStringFactory_Factory implements Factory<BuyStringFactory> {
  private final Provider<PriceProvider> priceProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<Context> contextProvider;
  
  public BuyStringFactory_Factory(Provider<PriceProvider> priceProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<Context> contextProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and then fails as a NullPointerException in BuyStringFactory's constructor check.
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BuyStringFactory get() {    
    // Each call builds a new BuyStringFactory that shares the same three providers.
    return new BuyStringFactory(priceProvider, deviceFactoryProvider, contextProvider);
  }

  public static Factory<BuyStringFactory> create(Provider<PriceProvider> priceProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<Context> contextProvider) {  
    return new BuyStringFactory_Factory(priceProvider, deviceFactoryProvider, contextProvider);
  }
}
