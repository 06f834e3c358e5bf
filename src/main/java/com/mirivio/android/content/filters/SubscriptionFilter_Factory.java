/*
 * Dagger factory that builds a SubscriptionFilter, asking its provider for a SubscriptionProvider
 * on each get call; create makes a new factory on every call rather than sharing one.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionFilter_Factory implements Factory<SubscriptionFilter> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public SubscriptionFilter_Factory(Provider<SubscriptionProvider> subscriptionProvider) {  
    // This assert only runs when Java assertions are enabled, so otherwise a null provider fails
    // later, inside get.
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public SubscriptionFilter get() {  
    return new SubscriptionFilter(subscriptionProvider.get());
  }

  public static Factory<SubscriptionFilter> create(
      Provider<SubscriptionProvider> subscriptionProvider) {  
    return new SubscriptionFilter_Factory(subscriptionProvider);
  }
}
