/*
 * Builds RedeemOptionBuilder objects from a per-call analytics screen name plus five services
 * resolved from stored providers when create runs. The purchase, analytics, price, device and user
 * providers are null-checked once, at construction, and their results are checked again on every
 * create. Any failure throws a NullPointerException whose message ends with the argument's index.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RedeemOptionBuilderFactory {
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<PriceProvider> priceProviderProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<UserProvider> userProviderProvider;

    @Inject
    public RedeemOptionBuilderFactory(Provider<PurchaseHelper> purchaseHelperProvider, Provider<Analytics> analyticsProvider, Provider<PriceProvider> priceProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProviderProvider) {
        // A missing provider is reported here with indices 1 to 5 in parameter order.
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 1);
        this.analyticsProvider = checkNotNull(analyticsProvider, 2);
        this.priceProviderProvider = checkNotNull(priceProviderProvider, 3);
        this.deviceFactoryProvider = checkNotNull(deviceFactoryProvider, 4);
        this.userProviderProvider = checkNotNull(userProviderProvider, 5);
    }

    public RedeemOptionBuilder create(String analyticsScreen) {
        // The screen name is passed through without a check. Results from the five providers are
        // checked as indices 2 to 6, so a null from the user provider gives "Argument index: 6".
        // They are obtained in parameter order before the builder is constructed.
        return new RedeemOptionBuilder(analyticsScreen, checkNotNull(this.purchaseHelperProvider.get(), 2), checkNotNull(this.analyticsProvider.get(), 3), checkNotNull(this.priceProviderProvider.get(), 4), checkNotNull(this.deviceFactoryProvider.get(), 5), checkNotNull(this.userProviderProvider.get(), 6));
    }

    /**
     * Returns the reference when it is non-null, which lets it be used inside expressions; on null
     * it throws with the given index.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }
}
