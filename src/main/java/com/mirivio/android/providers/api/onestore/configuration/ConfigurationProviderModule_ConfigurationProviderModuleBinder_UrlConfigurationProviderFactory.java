/*
 * Supplies the UrlConfigurationProvider binding by passing the ConfigurationManager and
 * InitializationManager providers, still unresolved, to the binder's urlConfigurationProvider
 * method, which chooses between them. A null result from get() becomes a NullPointerException with
 * the message shown, and the constructor assertions run only when assertions are enabled. The
 * static proxy casts its two Object arguments to raw Provider and calls the module with no null
 * check.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule.ConfigurationProviderModuleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory implements Factory<UrlConfigurationProvider> {
  private final ConfigurationProviderModuleBinder module;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<InitializationManager> initManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory(
      ConfigurationProviderModuleBinder module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<InitializationManager> initManagerProvider) {
    assert module != null;
    this.module = module;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
    assert initManagerProvider != null;
    this.initManagerProvider = initManagerProvider;
  }

  @Override
  public UrlConfigurationProvider get() {
    // Nothing is resolved here; with the shown binder only the initialization manager is ever
    // built, and the configuration manager provider stays untouched.
    return Preconditions.checkNotNull(
        module.urlConfigurationProvider(configurationManagerProvider, initManagerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UrlConfigurationProvider> create(
      ConfigurationProviderModuleBinder module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<InitializationManager> initManagerProvider) {
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory(
        module, configurationManagerProvider, initManagerProvider);
  }

  /**
   * Proxies
   * {@link ConfigurationProviderModuleBinder#urlConfigurationProvider(Provider, Provider)}.
   */
  public static UrlConfigurationProvider proxyUrlConfigurationProvider(
      ConfigurationProviderModuleBinder instance, Object configurationManagerProvider, Object initManagerProvider) {
    // A ClassCastException is thrown here if either argument is not a Provider.
    return instance.urlConfigurationProvider((Provider) configurationManagerProvider, (Provider) initManagerProvider);
  }
}
