/*
 * Produces SubscriptionProvider instances for the dependency graph. It pulls each collaborator
 * from its Provider and hands them to the module's @Provides method. Four collaborators are
 * fetched eagerly on every get(). The policy handler is wrapped with DoubleCheck.lazy, so it is
 * built only when the provider first calls get() on it, and that instance is reused afterward.
 */
package com.mirivio.android.providers.subscriptions;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link SubscriptionProvider}.
 */
public final class SubscriptionsModule_SubscriptionProviderFactory implements Factory<SubscriptionProvider> {
  private final SubscriptionsModule module;
  private final Provider<SubscriptionDbProvider> dbProvider;
  private final Provider<AvailableSubscriptionsProvider> availableSubsProvider;
  private final Provider<SubscriptionFeatureStatusHandler> featureProvider;
  private final Provider<SubscriptionContentStatusHandler> contentProvider;
  private final Provider<SubscriptionAccessPolicyHandler> policyProvider;

  public SubscriptionsModule_SubscriptionProviderFactory(
      SubscriptionsModule module,
      Provider<SubscriptionDbProvider> dbProvider,
      Provider<AvailableSubscriptionsProvider> availableSubsProvider,
      Provider<SubscriptionFeatureStatusHandler> featureProvider,
      Provider<SubscriptionContentStatusHandler> contentProvider,
      Provider<SubscriptionAccessPolicyHandler> policyProvider) {
    // These assertions run only when the JVM has assertions enabled; otherwise each argument is
    // stored without a null check.
    assert module != null;
    this.module = module;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert availableSubsProvider != null;
    this.availableSubsProvider = availableSubsProvider;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert policyProvider != null;
    this.policyProvider = policyProvider;
  }

  @Override
  public SubscriptionProvider get() {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message instead of returning it.
    return Preconditions.checkNotNull(
        module.subscriptionProvider(
            dbProvider.get(),
            availableSubsProvider.get(),
            featureProvider.get(),
            contentProvider.get(),
            DoubleCheck.lazy(policyProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that goes through the constructor, so it applies the same assertions.
   */
  public static Factory<SubscriptionProvider> create(
      SubscriptionsModule module,
      Provider<SubscriptionDbProvider> dbProvider,
      Provider<AvailableSubscriptionsProvider> availableSubsProvider,
      Provider<SubscriptionFeatureStatusHandler> featureProvider,
      Provider<SubscriptionContentStatusHandler> contentProvider,
      Provider<SubscriptionAccessPolicyHandler> policyProvider) {
    return new SubscriptionsModule_SubscriptionProviderFactory(module, dbProvider, availableSubsProvider, featureProvider, contentProvider, policyProvider);
  }
}
