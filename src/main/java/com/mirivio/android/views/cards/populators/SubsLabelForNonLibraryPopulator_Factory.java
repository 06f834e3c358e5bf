/*
 * Dagger factory that builds a new SubsLabelForNonLibraryPopulator on each get(). It resolves the
 * SubscriptionProvider from its provider at that moment, not when the factory is created.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubsLabelForNonLibraryPopulator_Factory
    implements Factory<SubsLabelForNonLibraryPopulator> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public SubsLabelForNonLibraryPopulator_Factory(
      Provider<SubscriptionProvider> subscriptionProvider) {
    // This is checked only with JVM assertions enabled. With them off, a null provider fails
    // later, as a NullPointerException inside get().
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public SubsLabelForNonLibraryPopulator get() {
    return new SubsLabelForNonLibraryPopulator(subscriptionProvider.get());
  }

  public static Factory<SubsLabelForNonLibraryPopulator> create(
      Provider<SubscriptionProvider> subscriptionProvider) {
    return new SubsLabelForNonLibraryPopulator_Factory(subscriptionProvider);
  }
}
