/*
 * Builds a FirebaseTokenRegistry from four stored providers. The constructor and create() only
 * keep the providers, and nothing is resolved until get() runs. Each get() call asks every
 * provider again, so this factory caches nothing itself.
 */
package com.mirivio.android.fcm;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.util.LoginStatusEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseTokenRegistry_Factory implements Factory<FirebaseTokenRegistry> {
  private final Provider<LoginStatusEmitter> loginStatusEmitterProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  private final Provider<OneStore> oneStoreProvider;

  public FirebaseTokenRegistry_Factory(
      Provider<LoginStatusEmitter> loginStatusEmitterProvider,
      Provider<UserProvider> userProvider,
      Provider<UniqueIdProvider> uniqueIdProvider,
      Provider<OneStore> oneStoreProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored here
    // and shows up as a NullPointerException at get().
    assert loginStatusEmitterProvider != null;
    this.loginStatusEmitterProvider = loginStatusEmitterProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert uniqueIdProvider != null;
    this.uniqueIdProvider = uniqueIdProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public FirebaseTokenRegistry get() {
    // Arguments follow the constructor's parameter order: login status emitter, user provider,
    // unique id provider, then the OneStore instance. Java evaluates them left to right before the
    // registry is built.
    return new FirebaseTokenRegistry(
        loginStatusEmitterProvider.get(),
        userProvider.get(),
        uniqueIdProvider.get(),
        oneStoreProvider.get());
  }

  /**
   * Same as calling the public constructor with the same four providers.
   */
  public static Factory<FirebaseTokenRegistry> create(
      Provider<LoginStatusEmitter> loginStatusEmitterProvider,
      Provider<UserProvider> userProvider,
      Provider<UniqueIdProvider> uniqueIdProvider,
      Provider<OneStore> oneStoreProvider) {
    return new FirebaseTokenRegistry_Factory(
        loginStatusEmitterProvider,
        userProvider,
        uniqueIdProvider,
        oneStoreProvider);
  }
}
