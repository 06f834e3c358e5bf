/*
 * Dagger members injector for SubscriptionDialogShower. It holds providers for
 * SubscriptionProvider and Analytics, and injectMembers writes one value from each into the
 * shower's package-visible fields.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionDialogShower_MembersInjector implements MembersInjector<SubscriptionDialogShower> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<Analytics> mAnalyticsProvider;

  public SubscriptionDialogShower_MembersInjector(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<Analytics> mAnalyticsProvider) {  
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  public static MembersInjector<SubscriptionDialogShower> create(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<Analytics> mAnalyticsProvider) {  
    return new SubscriptionDialogShower_MembersInjector(mSubscriptionProvider, mAnalyticsProvider);
  }

  @Override
  public void injectMembers(SubscriptionDialogShower instance) {
    // Fails fast on a null instance before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared between showers depends
    // on how the providers are scoped.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
  }
}
