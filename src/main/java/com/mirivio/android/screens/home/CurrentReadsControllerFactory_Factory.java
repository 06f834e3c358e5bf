/*
 * Supplies a CurrentReadsControllerFactory to Dagger. Each get call asks the held provider for a
 * UserProvider and wraps it in a new factory, so no factory instance is kept here.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadsControllerFactory_Factory implements Factory<CurrentReadsControllerFactory> {
  private final Provider<UserProvider> userProvider;

  public CurrentReadsControllerFactory_Factory(Provider<UserProvider> userProvider) {
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public CurrentReadsControllerFactory get() {
    return new CurrentReadsControllerFactory(userProvider.get());
  }

  public static Factory<CurrentReadsControllerFactory> create(Provider<UserProvider> userProvider) {
    return new CurrentReadsControllerFactory_Factory(userProvider);
  }
}
