/*
 * Member injector for SubscriptionPopupHandler. It holds one Provider per injected field, and
 * injectMembers pulls a value from each provider and writes it into the handler's package-visible
 * fields. create is a static shortcut for the constructor.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionPopupHandler_MembersInjector
    implements MembersInjector<SubscriptionPopupHandler> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<WebStoreHelper> mWebStoreHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  public SubscriptionPopupHandler_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<DebugPrefs> mDebugPrefsProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later in injectMembers, when get() is called on it.
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mWebStoreHelperProvider != null;
    this.mWebStoreHelperProvider = mWebStoreHelperProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
  }

  public static MembersInjector<SubscriptionPopupHandler> create(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<DebugPrefs> mDebugPrefsProvider) {
    return new SubscriptionPopupHandler_MembersInjector(
        mSubscriptionProvider,
        mWebStoreHelperProvider,
        mSettingsHelperProvider,
        mDebugPrefsProvider);
  }

  @Override
  public void injectMembers(SubscriptionPopupHandler instance) {
    // A null target is rejected up front with a clear message rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether handlers share instances depends on each
    // provider's scoping, not on this class.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
  }
}
