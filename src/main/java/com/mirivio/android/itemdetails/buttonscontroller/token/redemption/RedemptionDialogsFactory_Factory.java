/*
 * Dagger Factory that builds RedemptionDialogsFactory instances and passes the three providers
 * through unresolved. The dependencies are therefore fetched only later, when
 * RedemptionDialogsFactory.create runs.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedemptionDialogsFactory_Factory implements Factory<RedemptionDialogsFactory> {
  private final Provider<BuyStringFactory> buyStringProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<PriceProvider> priceProvider;

  public RedemptionDialogsFactory_Factory(
      Provider<BuyStringFactory> buyStringProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<PriceProvider> priceProvider) {
    // These are Java asserts, so they run only when assertions are enabled; otherwise a null
    // provider is caught by RedemptionDialogsFactory's own constructor check when get is called.
    assert buyStringProvider != null;
    this.buyStringProvider = buyStringProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
  }

  @Override
  public RedemptionDialogsFactory get() {
    return new RedemptionDialogsFactory(buyStringProvider, purchaseHelperProvider, priceProvider);
  }

  /**
   * Returns a new factory on each call, the same as calling the constructor.
   */
  public static Factory<RedemptionDialogsFactory> create(
      Provider<BuyStringFactory> buyStringProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<PriceProvider> priceProvider) {
    return new RedemptionDialogsFactory_Factory(
        buyStringProvider, purchaseHelperProvider, priceProvider);
  }
}
