/*
 * Builds SubscriptionFeatureStatusHandler instances for dependency injection from five stored
 * providers. Each get() call resolves the providers and constructs a new handler. It wraps the
 * SubscriptionProvider provider with ProviderOfLazy, so the handler receives a provider of Lazy
 * values instead of a resolved instance. The static create method wires the providers into a new
 * factory.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class SubscriptionFeatureStatusHandler_Factory implements Factory<SubscriptionFeatureStatusHandler> {
  private final Provider<SubscriptionDbProvider> dbProvider;
  private final Provider<SubscriptionProvider> subscriptionProvider;
  private final Provider<FeatureConfigurationProvider> featureConfigurationProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<UserProvider> userProvider;

  public SubscriptionFeatureStatusHandler_Factory(
      Provider<SubscriptionDbProvider> dbProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<FeatureConfigurationProvider> featureConfigurationProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider) {
    // These null checks run only when Java assertions are enabled.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert featureConfigurationProvider != null;
    this.featureConfigurationProvider = featureConfigurationProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public SubscriptionFeatureStatusHandler get() {
    // Each call gives a new handler; this factory keeps no instance.
    return new SubscriptionFeatureStatusHandler(
        dbProvider.get(),
        ProviderOfLazy.create(subscriptionProvider),
        featureConfigurationProvider.get(),
        debugPrefsProvider.get(),
        userProvider.get());
  }

  public static Factory<SubscriptionFeatureStatusHandler> create(
      Provider<SubscriptionDbProvider> dbProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<FeatureConfigurationProvider> featureConfigurationProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider) {
    return new SubscriptionFeatureStatusHandler_Factory(
        dbProvider,
        subscriptionProvider,
        featureConfigurationProvider,
        debugPrefsProvider,
        userProvider);
  }
}
