/*
 * Dagger factory that builds a new SubscriptionDialogContextFactory on every get(), handing it the
 * SubscriptionProvider provider itself rather than a resolved instance.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionDialogContextFactory_Factory implements Factory<SubscriptionDialogContextFactory> {
  private final Provider<SubscriptionProvider> providerProvider;

  public SubscriptionDialogContextFactory_Factory(Provider<SubscriptionProvider> providerProvider) {  
    // Checked only when the JVM runs with assertions enabled; otherwise a null is stored without
    // complaint.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public SubscriptionDialogContextFactory get() {  
    return new SubscriptionDialogContextFactory(providerProvider);
  }

  public static Factory<SubscriptionDialogContextFactory> create(Provider<SubscriptionProvider> providerProvider) {  
    return new SubscriptionDialogContextFactory_Factory(providerProvider);
  }
}
