/*
 * Supplies CachingEntitlementsProvider instances. On each get it pulls the database provider and
 * cache from their providers, and hands over the subscription provider only as a lazy handle.
 */
package com.mirivio.android.providers.entitlements;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachingEntitlementsProvider_Factory implements Factory<CachingEntitlementsProvider> {
  private final Provider<EntitlementsDbProvider> dbProvider;
  private final Provider<EntitlementsCache> cacheProvider;
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public CachingEntitlementsProvider_Factory(
      Provider<EntitlementsDbProvider> dbProvider,
      Provider<EntitlementsCache> cacheProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {  
    // These checks run only with assertions enabled.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public CachingEntitlementsProvider get() {  
    // DoubleCheck.lazy defers creating SubscriptionProvider until the first get on the handle,
    // then returns that same object on later calls. Building this class therefore does not require
    // a SubscriptionProvider.
    return new CachingEntitlementsProvider(
        dbProvider.get(), cacheProvider.get(), DoubleCheck.lazy(subscriptionProvider));
  }

  public static Factory<CachingEntitlementsProvider> create(
      Provider<EntitlementsDbProvider> dbProvider,
      Provider<EntitlementsCache> cacheProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {  
    return new CachingEntitlementsProvider_Factory(dbProvider, cacheProvider, subscriptionProvider);
  }
}
