/*
 * Supplies TokenSubscriptionPreferenceFactory objects to Dagger. It holds six providers and, on
 * each get, builds a new factory that receives those same providers unchanged. No provider is
 * invoked here; their values are fetched only later, when the factory's create runs.
 */
package com.mirivio.android.settings.preferencesettings;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.StringLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenSubscriptionPreferenceFactory_Factory implements Factory<TokenSubscriptionPreferenceFactory> {
  private final Provider<TokenBalance> tokenBalanceProvider;
  private final Provider<TokenSubscription> tokenSubscriptionProvider;
  private final Provider<AudiobooksFeature> audiobooksFeatureProvider;
  private final Provider<StringLoader> stringLoaderProvider;
  private final Provider<PurchaseHelper> purchaseHelperProvider;
  private final Provider<UserProvider> userProvider;

  /**
   * These asserts run only with assertions enabled; without them a null provider passes through
   * and is rejected by the factory constructor's own null check at get time, with its parameter
   * index.
   */
  public TokenSubscriptionPreferenceFactory_Factory(Provider<TokenBalance> tokenBalanceProvider, Provider<TokenSubscription> tokenSubscriptionProvider, Provider<AudiobooksFeature> audiobooksFeatureProvider, Provider<StringLoader> stringLoaderProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<UserProvider> userProvider) {  
    assert tokenBalanceProvider != null;
    this.tokenBalanceProvider = tokenBalanceProvider;
    assert tokenSubscriptionProvider != null;
    this.tokenSubscriptionProvider = tokenSubscriptionProvider;
    assert audiobooksFeatureProvider != null;
    this.audiobooksFeatureProvider = audiobooksFeatureProvider;
    assert stringLoaderProvider != null;
    this.stringLoaderProvider = stringLoaderProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public TokenSubscriptionPreferenceFactory get() {  
    // Each get returns a new factory, with no caching here; any sharing of instances is decided by
    // the Dagger component that holds this provider.
    return new TokenSubscriptionPreferenceFactory(tokenBalanceProvider, tokenSubscriptionProvider, audiobooksFeatureProvider, stringLoaderProvider, purchaseHelperProvider, userProvider);
  }

  /**
   * Same as calling the constructor; returning the Factory interface keeps callers independent of
   * this concrete class.
   */
  public static Factory<TokenSubscriptionPreferenceFactory> create(Provider<TokenBalance> tokenBalanceProvider, Provider<TokenSubscription> tokenSubscriptionProvider, Provider<AudiobooksFeature> audiobooksFeatureProvider, Provider<StringLoader> stringLoaderProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<UserProvider> userProvider) {  
      return new TokenSubscriptionPreferenceFactory_Factory(tokenBalanceProvider, tokenSubscriptionProvider, audiobooksFeatureProvider, stringLoaderProvider, purchaseHelperProvider, userProvider);
  }
}
