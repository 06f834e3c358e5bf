/*
 * Builds TokenSubscriptionPreference objects by combining three per-screen values from the caller
 * with six dependencies fetched from providers. The constructor rejects any null provider. Each
 * create call asks every provider for a fresh value and null-checks all nine constructor
 * arguments. Each check reports the 1-based position of the null argument in its exception
 * message.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.StringLoader;

import javax.inject.Inject;
import javax.inject.Provider;

final class TokenSubscriptionPreferenceFactory {

    private final Provider<TokenBalance> tokenBalanceProvider;
    private final Provider<TokenSubscription> tokenSubscriptionProvider;
    private final Provider<AudiobooksFeature> audiobooksFeatureProvider;
    private final Provider<StringLoader> stringLoaderProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<UserProvider> userProviderProvider;

    @Inject
    TokenSubscriptionPreferenceFactory(Provider<TokenBalance> tokenBalanceProvider, Provider<TokenSubscription> tokenSubscriptionProvider, Provider<AudiobooksFeature> audiobooksFeatureProvider, Provider<StringLoader> stringLoaderProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<UserProvider> userProviderProvider) {
        // Indexes 1 to 6 follow this constructor's parameter order, so a null
        // purchaseHelperProvider reports index 5.
        this.tokenBalanceProvider = checkNotNull(tokenBalanceProvider, 1);
        this.tokenSubscriptionProvider = checkNotNull(tokenSubscriptionProvider, 2);
        this.audiobooksFeatureProvider = checkNotNull(audiobooksFeatureProvider, 3);
        this.stringLoaderProvider = checkNotNull(stringLoaderProvider, 4);
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 5);
        this.userProviderProvider = checkNotNull(userProviderProvider, 6);
    }

    TokenSubscriptionPreference create(Preference preference, PreferenceCategory category, Activity activity) {
        // Arguments are evaluated left to right, so the caller's three values are checked before
        // any provider is asked; a provider returning null throws with its position, for example
        // index 7 for the StringLoader, and the providers after it are never called.
        return new TokenSubscriptionPreference(checkNotNull(preference, 1), checkNotNull(category, 2), checkNotNull(activity, 3), checkNotNull(tokenBalanceProvider.get(), 4), checkNotNull(tokenSubscriptionProvider.get(), 5), checkNotNull(audiobooksFeatureProvider.get(), 6), checkNotNull(stringLoaderProvider.get(), 7), checkNotNull(purchaseHelperProvider.get(), 8), checkNotNull(userProviderProvider.get(), 9));
    }

    /**
     * Returning the reference unchanged lets each check sit inline as a constructor argument.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
