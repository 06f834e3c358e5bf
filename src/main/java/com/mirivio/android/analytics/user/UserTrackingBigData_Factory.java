/*
 * Dagger factory that builds a new UserTrackingBigData from the application Context on each get()
 * call; create() wraps a Context provider in such a factory.
 */
package com.mirivio.android.analytics.user;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTrackingBigData_Factory implements Factory<UserTrackingBigData> {
  private final Provider<Context> appContextProvider;

  public UserTrackingBigData_Factory(Provider<Context> appContextProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later in get().
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UserTrackingBigData get() {
    return new UserTrackingBigData(appContextProvider.get());
  }

  public static Factory<UserTrackingBigData> create(Provider<Context> appContextProvider) {    
    return new UserTrackingBigData_Factory(appContextProvider);
  }
}
