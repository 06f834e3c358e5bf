/*
 * Supplies the ConfigurationApiTokenHandler binding by handing the unresolved ConfigurationManager
 * provider to the binder module. That module method always throws IllegalStateException, so get()
 * and the static proxy both throw before any null check is reached.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule.ConfigurationProviderModuleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory implements Factory<ConfigurationApiTokenHandler> {
  private final ConfigurationProviderModuleBinder module;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory(
      ConfigurationProviderModuleBinder module, Provider<ConfigurationManager> configurationManagerProvider) {
    assert module != null;
    this.module = module;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public ConfigurationApiTokenHandler get() {
    // The provider is passed as is, not resolved, so no ConfigurationManager is built on this
    // path.
    return Preconditions.checkNotNull(
        module.configurationApiTokenHandler(configurationManagerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationApiTokenHandler> create(
      ConfigurationProviderModuleBinder module, Provider<ConfigurationManager> configurationManagerProvider) {
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory(module, configurationManagerProvider);
  }

  /** Proxies {@link ConfigurationProviderModuleBinder#configurationApiTokenHandler(Provider)}. */
  public static ConfigurationApiTokenHandler proxyConfigurationApiTokenHandler(
      ConfigurationProviderModuleBinder instance, Object configurationManagerProvider) {
    // The raw cast assumes the argument is a Provider; any other object fails with
    // ClassCastException here.
    return instance.configurationApiTokenHandler((Provider) configurationManagerProvider);
  }
}
