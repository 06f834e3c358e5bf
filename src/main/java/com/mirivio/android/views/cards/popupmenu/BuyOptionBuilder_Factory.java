/*
 * Supplies BuyOptionBuilder instances to Dagger. Unlike the factories that pass providers along,
 * get resolves the price, purchase and device providers at once, in that order, and hands the
 * three values to a new BuyOptionBuilder.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyOptionBuilder_Factory implements Factory<BuyOptionBuilder> {
    private final Provider<PriceProvider> priceProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;

    public BuyOptionBuilder_Factory(Provider<PriceProvider> priceProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<DeviceFactory> deviceFactoryProvider) {
        // Enforced only when assertions are enabled; a null provider otherwise shows up as a
        // NullPointerException inside get.
        assert priceProvider != null;
        this.priceProvider = priceProvider;
        assert purchaseHelperProvider != null;
        this.purchaseHelperProvider = purchaseHelperProvider;
        assert deviceFactoryProvider != null;
        this.deviceFactoryProvider = deviceFactoryProvider;
    }

    @Override
    public BuyOptionBuilder get() {
        // Every call asks each provider again, so the builder receives whatever the bindings
        // return at that moment; no builder or dependency is cached here.
        return new BuyOptionBuilder(priceProvider.get(), purchaseHelperProvider.get(), deviceFactoryProvider.get());
    }

    public static Factory<BuyOptionBuilder> create(Provider<PriceProvider> priceProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<DeviceFactory> deviceFactoryProvider) {
        return new BuyOptionBuilder_Factory(priceProvider, purchaseHelperProvider, deviceFactoryProvider);
    }
}
