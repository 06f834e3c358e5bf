/*
 * Builds DeviceOrientation objects for Dagger: each get() call asks the stored DeviceUtil provider
 * for an instance and passes it to a new DeviceOrientation, and create() wraps a provider in a new
 * factory.
 */
package com.mirivio.android.activity;

import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceOrientation_Factory implements Factory<DeviceOrientation> {
  private final Provider<DeviceUtil> deviceUtilProvider;

  public DeviceOrientation_Factory(Provider<DeviceUtil> deviceUtilProvider) {
    assert deviceUtilProvider != null;
    this.deviceUtilProvider = deviceUtilProvider;
  }

  @Override
  public DeviceOrientation get() {
    return new DeviceOrientation(deviceUtilProvider.get());
  }

  public static Factory<DeviceOrientation> create(Provider<DeviceUtil> deviceUtilProvider) {
    return new DeviceOrientation_Factory(deviceUtilProvider);
  }
}
