/*
 * Supplies PurchaseInfoPopulatorFactory to dagger injection. It holds five providers and, on each
 * get call, gives the same provider objects to a new PurchaseInfoPopulatorFactory, leaving
 * dependency resolution to that factory's create. The static create only wraps the providers in a
 * new instance of this class.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseInfoPopulatorFactory_Factory implements Factory<PurchaseInfoPopulatorFactory> {
  /**
   * Although named subscriptionProvider, userProvider and priceProvider, these fields hold
   * Provider wrappers. get passes them in constructor order.
   */
  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PriceProvider> priceProvider;

  public PurchaseInfoPopulatorFactory_Factory(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PriceProvider> priceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null is caught by
    // PurchaseInfoPopulatorFactory's constructor check with that slot's index 1 to 5.
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
  }

  /**
   * Builds a new PurchaseInfoPopulatorFactory on every call with no caching.
   */
  @Override
  public PurchaseInfoPopulatorFactory get() {
    return new PurchaseInfoPopulatorFactory(
        subscriptionProvider, purchaseHelperProvider, userProvider, deviceFactoryProvider, priceProvider);
  }

  /**
   * Does the same as the constructor, but returns the Factory interface type.
   */
  public static Factory<PurchaseInfoPopulatorFactory> create(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PriceProvider> priceProvider) {
    return new PurchaseInfoPopulatorFactory_Factory(
        subscriptionProvider, purchaseHelperProvider, userProvider, deviceFactoryProvider, priceProvider);
  }
}
