/*
 * Dagger factory that builds a new IsTokenSubscriptionExpiredAttr on every get(), pulling the
 * helper and token subscription from their providers each time.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.audio.token.TokenSubscription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsTokenSubscriptionExpiredAttr_Factory implements Factory<IsTokenSubscriptionExpiredAttr> {
  private final Provider<AnalyticsHelper> helperProvider;
  private final Provider<TokenSubscription> subscriptionProvider;

  public IsTokenSubscriptionExpiredAttr_Factory(Provider<AnalyticsHelper> helperProvider, Provider<TokenSubscription> subscriptionProvider) {  
    // These asserts only check for null when assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException inside get().
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public IsTokenSubscriptionExpiredAttr get() {  
    // Because the subscription is resolved here, each attribute sees whichever TokenSubscription
    // its provider returns at creation.
    return new IsTokenSubscriptionExpiredAttr(helperProvider.get(), subscriptionProvider.get());
  }

  public static Factory<IsTokenSubscriptionExpiredAttr> create(Provider<AnalyticsHelper> helperProvider, Provider<TokenSubscription> subscriptionProvider) {
    return new IsTokenSubscriptionExpiredAttr_Factory(helperProvider, subscriptionProvider);
  }
}
