/*
 * Creates a new SettingsHelper on every get call, asking the provider for a DeviceFactory each
 * time; create is a static shorthand for the constructor.
 */
package com.mirivio.android.providers.settings;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsHelper_Factory implements Factory<SettingsHelper> {
  private final Provider<DeviceFactory> deviceFactoryProvider;

  public SettingsHelper_Factory(Provider<DeviceFactory> deviceFactoryProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later, in get.
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public SettingsHelper get() {
    return new SettingsHelper(deviceFactoryProvider.get());
  }

  public static Factory<SettingsHelper> create(Provider<DeviceFactory> deviceFactoryProvider) {
    return new SettingsHelper_Factory(deviceFactoryProvider);
  }
}
