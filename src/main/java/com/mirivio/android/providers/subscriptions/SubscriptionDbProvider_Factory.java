/*
 * Supplies SubscriptionDbProvider instances for dependency injection. Each get() builds one with
 * the no-argument constructor, runs the stored members injector over it, and returns it.
 */
package com.mirivio.android.providers.subscriptions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SubscriptionDbProvider_Factory implements Factory<SubscriptionDbProvider> {
  private final MembersInjector<SubscriptionDbProvider> subscriptionDbProviderMembersInjector;

  public SubscriptionDbProvider_Factory(
      MembersInjector<SubscriptionDbProvider> subscriptionDbProviderMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert subscriptionDbProviderMembersInjector != null;
    this.subscriptionDbProviderMembersInjector = subscriptionDbProviderMembersInjector;
  }

  @Override
  public SubscriptionDbProvider get() {
    // Members are injected after construction, so the constructor cannot use injected members.
    return MembersInjectors.injectMembers(subscriptionDbProviderMembersInjector, new SubscriptionDbProvider());
  }

  public static Factory<SubscriptionDbProvider> create(
      MembersInjector<SubscriptionDbProvider> subscriptionDbProviderMembersInjector) {
    return new SubscriptionDbProvider_Factory(subscriptionDbProviderMembersInjector);
  }
}
