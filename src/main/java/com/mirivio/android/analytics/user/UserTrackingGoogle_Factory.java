/*
 * Dagger factory producing UserTrackingGoogle; each get() takes a Context and then a DeviceFactory
 * from their providers and passes both to the constructor.
 */
package com.mirivio.android.analytics.user;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTrackingGoogle_Factory implements Factory<UserTrackingGoogle> {
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public UserTrackingGoogle_Factory(
      Provider<Context> appContextProvider, Provider<DeviceFactory> deviceFactoryProvider) {  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public UserTrackingGoogle get() {    
    // No null check is applied to the result, unlike the module-backed factories, because a
    // constructor call cannot yield null.
    return new UserTrackingGoogle(
        appContextProvider.get(), deviceFactoryProvider.get());  
  }

  public static Factory<UserTrackingGoogle> create(
      Provider<Context> appContextProvider, Provider<DeviceFactory> deviceFactoryProvider) {   
    return new UserTrackingGoogle_Factory(appContextProvider, deviceFactoryProvider);
  }
}
