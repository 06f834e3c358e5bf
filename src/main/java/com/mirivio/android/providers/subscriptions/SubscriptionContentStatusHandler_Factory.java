/*
 * Builds SubscriptionContentStatusHandler instances for dependency injection from six providers
 * stored at construction. Each get() call asks every provider for its current value and constructs
 * a new handler. The exception is the SubscriptionProvider provider, which is wrapped with
 * ProviderOfLazy so the handler receives a provider of Lazy values and resolves the
 * SubscriptionProvider itself later. The static create method wires the providers into a new
 * factory.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class SubscriptionContentStatusHandler_Factory implements Factory<SubscriptionContentStatusHandler> {
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<AvailableSubscriptionsProvider> availableSubscriptionsProvider;
  private final Provider<SubscriptionProvider> subscriptionProvider;
  private final Provider<EntitlementsProvider> entitlementsProvider;
  private final Provider<PriceProvider> priceProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;

  public SubscriptionContentStatusHandler_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AvailableSubscriptionsProvider> availableSubscriptionsProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<PriceProvider> priceProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // as is and fails only when get() uses it.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert availableSubscriptionsProvider != null;
    this.availableSubscriptionsProvider = availableSubscriptionsProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
  }

  @Override
  public SubscriptionContentStatusHandler get() {
    // Every call returns a new handler; this factory keeps no instance of its own.
    return new SubscriptionContentStatusHandler(
        contentProvider.get(),
        availableSubscriptionsProvider.get(),
        ProviderOfLazy.create(subscriptionProvider),
        entitlementsProvider.get(),
        priceProvider.get(),
        debugPrefsProvider.get());
  }

  public static Factory<SubscriptionContentStatusHandler> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AvailableSubscriptionsProvider> availableSubscriptionsProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<PriceProvider> priceProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    return new SubscriptionContentStatusHandler_Factory(
        contentProvider,
        availableSubscriptionsProvider,
        subscriptionProvider,
        entitlementsProvider,
        priceProvider,
        debugPrefsProvider);
  }
}
