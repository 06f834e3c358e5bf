/*
 * Dagger factory that builds FilterUtils around a provided SubscriptionProvider.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterUtils_Factory implements Factory<FilterUtils> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public FilterUtils_Factory(Provider<SubscriptionProvider> subscriptionProvider) {  
    // The assert checks only when assertions are enabled.
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public FilterUtils get() {  
    // Each get resolves the provider again and returns a new FilterUtils.
    return new FilterUtils(subscriptionProvider.get());
  }

  public static Factory<FilterUtils> create(Provider<SubscriptionProvider> subscriptionProvider) {  
    return new FilterUtils_Factory(subscriptionProvider);
  }
}
