/*
 * Builds PurchaseInfoPopulator instances and chooses library or store styling on each call. The
 * constructor null-checks and stores five providers. Each create call resolves them, null-checks
 * each value, and passes them with the flag to a new populator. A null fails with a
 * NullPointerException that names its position.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import javax.inject.Inject;
import javax.inject.Provider;

final class PurchaseInfoPopulatorFactory {

    /**
     * The fields hold providers rather than values, so each create call resolves its dependencies
     * again.
     */
    private final Provider<SubscriptionProvider> subscriptionProviderProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<UserProvider> userProviderProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<PriceProvider> priceProviderProvider;

    @Inject
    PurchaseInfoPopulatorFactory(Provider<SubscriptionProvider> subscriptionProviderProvider,
                                 Provider<PurchaseHelper> purchaseHelperProvider,
                                 Provider<UserProvider> userProviderProvider,
                                 Provider<DeviceFactory> deviceFactoryProvider,
                                 Provider<PriceProvider> priceProviderProvider) {
        // Indices 1 to 5 match the constructor parameter positions.
        this.subscriptionProviderProvider = checkNotNull(subscriptionProviderProvider, 1);
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 2);
        this.userProviderProvider = checkNotNull(userProviderProvider, 3);
        this.deviceFactoryProvider = checkNotNull(deviceFactoryProvider, 4);
        this.priceProviderProvider = checkNotNull(priceProviderProvider, 5);
    }

    /**
     * The same indices 1 to 5 name the resolved values here. The boolean flag is not checked
     * because a primitive cannot be null. Example: create(true) returns a library-styled
     * populator.
     */
    PurchaseInfoPopulator create(boolean customizeForLibrary) {
        return new PurchaseInfoPopulator(checkNotNull(subscriptionProviderProvider.get(), 1), checkNotNull(purchaseHelperProvider.get(), 2), checkNotNull(userProviderProvider.get(), 3), checkNotNull(deviceFactoryProvider.get(), 4), checkNotNull(priceProviderProvider.get(), 5), customizeForLibrary);
    }

    /**
     * Returns the argument unchanged so it can be used inline; the index appears only in the
     * exception message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        return reference;
    }
}
