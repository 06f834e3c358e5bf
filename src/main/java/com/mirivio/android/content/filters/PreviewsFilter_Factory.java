/*
 * Dagger factory that builds a PreviewsFilter around a provided SubscriptionProvider.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewsFilter_Factory implements Factory<PreviewsFilter> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public PreviewsFilter_Factory(Provider<SubscriptionProvider> subscriptionProvider) {  
    // Enforced only when assertions are enabled.
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public PreviewsFilter get() {  
    // The subscription provider is fetched anew for each get, which returns a fresh filter.
    return new PreviewsFilter(subscriptionProvider.get());
  }

  public static Factory<PreviewsFilter> create(Provider<SubscriptionProvider> subscriptionProvider) {  
    return new PreviewsFilter_Factory(subscriptionProvider);
  }
}
