/*
 * Supplies RedeemOptionBuilderFactory instances to Dagger. The five stored providers are handed,
 * unresolved, to a new RedeemOptionBuilderFactory on every get, so none of the purchase,
 * analytics, price, device or user services is created here. That factory null-checks the
 * providers, and it resolves them only when create is called with a screen name.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedeemOptionBuilderFactory_Factory implements Factory<RedeemOptionBuilderFactory> {
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<PriceProvider> priceProviderProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<UserProvider> userProviderProvider;

    public RedeemOptionBuilderFactory_Factory(Provider<PurchaseHelper> purchaseHelperProvider, Provider<Analytics> analyticsProvider, Provider<PriceProvider> priceProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProviderProvider) {
        // These asserts execute only when assertions are enabled; without them a null provider
        // still fails, in the RedeemOptionBuilderFactory constructor, as a NullPointerException
        // naming its index.
        assert purchaseHelperProvider != null;
        this.purchaseHelperProvider = purchaseHelperProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert priceProviderProvider != null;
        this.priceProviderProvider = priceProviderProvider;
        assert deviceFactoryProvider != null;
        this.deviceFactoryProvider = deviceFactoryProvider;
        assert userProviderProvider != null;
        this.userProviderProvider = userProviderProvider;
    }

    @Override
    public RedeemOptionBuilderFactory get() {
        // The providers are shared across every factory produced here, while each call returns a
        // distinct factory object.
        return new RedeemOptionBuilderFactory(purchaseHelperProvider, analyticsProvider, priceProviderProvider, deviceFactoryProvider, userProviderProvider);
    }

    /**
     * A static entry point equivalent to the constructor, typed as Factory so callers need only
     * the interface.
     */
    public static Factory<RedeemOptionBuilderFactory> create(Provider<PurchaseHelper> purchaseHelperProvider, Provider<Analytics> analyticsProvider, Provider<PriceProvider> priceProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProviderProvider) {
        return new RedeemOptionBuilderFactory_Factory(purchaseHelperProvider, analyticsProvider, priceProviderProvider, deviceFactoryProvider, userProviderProvider);
    }
}
