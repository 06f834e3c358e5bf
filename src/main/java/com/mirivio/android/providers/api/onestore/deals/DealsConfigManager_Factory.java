/*
 * Builds DealsConfigManager instances for Dagger. The constructor stores four providers, and each
 * get() pulls one value from each provider and passes them, in that order, to the
 * DealsConfigManager constructor. create is a static shortcut for the constructor.
 */
package com.mirivio.android.providers.api.onestore.deals;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealsConfigManager_Factory implements Factory<DealsConfigManager> {
  private final Provider<UserProvider> userProvider;
  private final Provider<SettingsProvider.StringPrefs> stringPrefsProvider;
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;

  public DealsConfigManager_Factory(
      Provider<UserProvider> userProvider,
      Provider<SettingsProvider.StringPrefs> stringPrefsProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    // These null checks run only when JVM assertions are enabled. Otherwise a null provider is
    // stored without complaint, and the failure shows up later as a NullPointerException in get().
    assert userProvider != null;
    this.userProvider = userProvider;
    assert stringPrefsProvider != null;
    this.stringPrefsProvider = stringPrefsProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
  }

  @Override
  public DealsConfigManager get() {
    // A new manager is built on every call and nothing is cached here, so repeated calls return
    // distinct objects unless the caller keeps one.
    return new DealsConfigManager(userProvider.get(), stringPrefsProvider.get(), oneStoreProvider.get(), debugPrefsProvider.get());
  }

  public static Factory<DealsConfigManager> create(
      Provider<UserProvider> userProvider,
      Provider<SettingsProvider.StringPrefs> stringPrefsProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    return new DealsConfigManager_Factory(userProvider, stringPrefsProvider, oneStoreProvider, debugPrefsProvider);
  }
}
