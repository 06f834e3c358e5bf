/*
 * Produces the user-agent string by handing a resolved DeviceFactory to
 * OneStoreModule.userAgentString, with create, get and the static proxy following the same pattern
 * as the other module factories.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneStoreModule_UserAgentStringFactory implements Factory<String> {
  private final OneStoreModule module;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public OneStoreModule_UserAgentStringFactory(OneStoreModule module, Provider<DeviceFactory> deviceFactoryProvider) {
    assert module != null;
    this.module = module;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public String get() {
    // The DeviceFactory is resolved and the string is rebuilt on every get; a null string from the
    // module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.userAgentString(deviceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      OneStoreModule module, Provider<DeviceFactory> deviceFactoryProvider) {
    return new OneStoreModule_UserAgentStringFactory(module, deviceFactoryProvider);
  }

  public static String proxyUserAgentString(
      OneStoreModule instance, DeviceFactory deviceFactory) {
    return instance.userAgentString(deviceFactory);
  }
}
