/*
 * Supplies DealsConfigManagerActions for Dagger by delegating to DealsModule.provideDealsManager.
 * The constructor stores the module and three providers, and each get() pulls one value from each
 * provider, passes them to the module method and rejects a null result. No StringPrefs provider is
 * involved.
 */
package com.mirivio.android.providers.api.onestore.deals.dagger;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DealsModule_ProvideDealsManagerFactory implements Factory<DealsConfigManagerActions> {
  private final DealsModule module;
  private final Provider<UserProvider> userProvider;
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;

  public DealsModule_ProvideDealsManagerFactory(
      DealsModule module,
      Provider<UserProvider> userProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    // These checks are enforced only when JVM assertions are on. With them off, a null module or
    // provider surfaces as a NullPointerException at get().
    assert module != null;
    this.module = module;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
  }

  @Override
  public DealsConfigManagerActions get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so get() never hands out null. Nothing is cached, so each call asks the module
    // again.
    return Preconditions.checkNotNull(
        module.provideDealsManager(userProvider.get(), oneStoreProvider.get(), debugPrefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DealsConfigManagerActions> create(
      DealsModule module,
      Provider<UserProvider> userProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    return new DealsModule_ProvideDealsManagerFactory(module, userProvider, oneStoreProvider, debugPrefsProvider);
  }
}
