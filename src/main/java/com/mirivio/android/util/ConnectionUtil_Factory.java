/*
 * Dagger factory that builds a ConnectionUtil through its package-private injected constructor,
 * taking a DebugPrefs and a DeviceFactory from the providers.
 */
package com.mirivio.android.util;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionUtil_Factory implements Factory<ConnectionUtil> {
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;

  public ConnectionUtil_Factory(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // These null checks run only when Java assertions are enabled.
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override public ConnectionUtil get() {
    return new ConnectionUtil(debugPrefsProvider.get(), deviceFactoryProvider.get());
  }

  public static Factory<ConnectionUtil> create(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new ConnectionUtil_Factory(debugPrefsProvider, deviceFactoryProvider);
  }
}
