/*
 * Fills the three injected fields of a RenewSubscriptionHandler, as a Dagger MembersInjector.
 * create forwards the providers to the constructor, which stores them after asserts that run only
 * with assertions enabled. injectMembers rejects a null handler with a NullPointerException, then
 * calls get() on each provider and writes the result to the matching field.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenewSubscriptionHandler_MembersInjector implements MembersInjector<RenewSubscriptionHandler> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<WebStoreHelper> mWebStoreHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public RenewSubscriptionHandler_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mWebStoreHelperProvider != null;
    this.mWebStoreHelperProvider = mWebStoreHelperProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  public static MembersInjector<RenewSubscriptionHandler> create(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new RenewSubscriptionHandler_MembersInjector(mSubscriptionProvider,
        mWebStoreHelperProvider,
        mSettingsHelperProvider);
  }

  @Override
  public void injectMembers(RenewSubscriptionHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Names differ between sides: mWebStoreHelperProvider fills mWebStoreHelper and
    // mSettingsHelperProvider fills mSettingsHelper, while mSubscriptionProvider fills a field of
    // the same name.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }
}
