/*
 * Supplies DeviceFactory instances through one shared stateless factory; each get() builds a new
 * DeviceFactory rather than reusing one.
 */
package com.mirivio.android.factories;

import dagger.internal.Factory;

public final class DeviceFactory_Factory implements Factory<DeviceFactory> {
  private static final DeviceFactory_Factory INSTANCE = new DeviceFactory_Factory();

  @Override
  public DeviceFactory get() {
    return new DeviceFactory();
  }

  public static Factory<DeviceFactory> create() {
    return INSTANCE;
  }
}
