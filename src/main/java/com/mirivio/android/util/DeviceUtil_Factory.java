/*
 * Dagger factory that builds a DeviceUtil from a Context and a DeviceFactory; every get() resolves
 * both providers again and constructs a new instance.
 */
package com.mirivio.android.util;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceUtil_Factory implements Factory<DeviceUtil> {
  private final Provider<Context> contextProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;

  public DeviceUtil_Factory(
      Provider<Context> contextProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public DeviceUtil get() {
    return new DeviceUtil(
        contextProvider.get(), deviceFactoryProvider.get());
  }

  public static Factory<DeviceUtil> create(
      Provider<Context> contextProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new DeviceUtil_Factory(contextProvider, deviceFactoryProvider);
  }
}
