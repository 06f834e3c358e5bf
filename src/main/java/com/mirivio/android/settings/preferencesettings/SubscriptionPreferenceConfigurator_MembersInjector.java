/*
 * Fills three fields of an existing SubscriptionPreferenceConfigurator from providers held by the
 * injector. create or the constructor stores the providers; each injectMembers call then asks
 * every provider for a value once and writes the results into the instance, so whether repeated
 * injections share objects depends only on how the providers behave.
 */
package com.mirivio.android.settings.preferencesettings;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionPreferenceConfigurator_MembersInjector implements MembersInjector<SubscriptionPreferenceConfigurator> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<PurchaseHelper> mPurchaseHelperProvider;
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  /**
   * The null checks are Java assert statements, which run only when the JVM has assertions
   * enabled; otherwise a null provider is stored and fails later, inside injectMembers.
   */
  public SubscriptionPreferenceConfigurator_MembersInjector(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {  
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
  }

  public static MembersInjector<SubscriptionPreferenceConfigurator> create(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {  
      return new SubscriptionPreferenceConfigurator_MembersInjector(mSubscriptionProvider, mPurchaseHelperProvider, mLibrarySyncManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionPreferenceConfigurator instance) {  
    // A null instance throws before any provider is asked, so no get call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider values are fetched in field order on every call, so injecting the same instance
    // twice replaces all three fields with fresh results.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
  }
}
