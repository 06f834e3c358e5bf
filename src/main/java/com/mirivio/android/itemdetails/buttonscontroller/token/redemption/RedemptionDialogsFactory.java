/*
 * Builds RedemptionDialogs from per-call arguments (an activity, a content id and a
 * GetMoreCreditsEvent) together with a BuyStringFactory, PurchaseHelper and PriceProvider fetched
 * from the injected providers on each create call. The constructor and create pass every reference
 * through checkNotNull, so a null input fails at once with its position instead of later inside
 * RedemptionDialogs.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEvent;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RedemptionDialogsFactory {
	private final Provider<BuyStringFactory> buyStringProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<PriceProvider> priceProviderProvider;

    @Inject
	public RedemptionDialogsFactory(Provider<BuyStringFactory> buyStringProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProviderProvider) {
		this.buyStringProvider = checkNotNull(buyStringProvider, 1);
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 2);
        this.priceProviderProvider = checkNotNull(priceProviderProvider, 3);
    }

	public RedemptionDialogs create(Activity activity, String contentId, GetMoreCreditsEvent event) {
		// Indices 1 to 3 are the caller's arguments and 4 to 6 the provided dependencies, so index
		// 5 in the exception means purchaseHelperProvider returned null.
		return new RedemptionDialogs(checkNotNull(activity, 1), checkNotNull(contentId, 2), checkNotNull(event, 3), checkNotNull(buyStringProvider.get(), 4), checkNotNull(purchaseHelperProvider.get(), 5), checkNotNull(priceProviderProvider.get(), 6));
	}

	/**
	 * Returns the reference unchanged so it can be used inline in assignments and argument lists.
	 */
	private static <T> T checkNotNull(T reference, int argumentIndex) {
		if (reference == null) {
			throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
		}
		return reference;
	}
}
