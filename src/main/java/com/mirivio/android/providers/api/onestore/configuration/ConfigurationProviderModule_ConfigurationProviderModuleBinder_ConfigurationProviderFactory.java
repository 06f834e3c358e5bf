/*
 * Supplies the ConfigurationUpdater binding by passing the unresolved ConfigurationManager and
 * InitializationManager providers to the binder's configurationProvider method, which picks the
 * manager. get() throws NullPointerException if that method returns null, and the constructor
 * assertions run only with assertions enabled. The static proxy takes both providers as Object,
 * casts them to raw Provider and skips the null check.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule.ConfigurationProviderModuleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory implements Factory<ConfigurationUpdater> {
  private final ConfigurationProviderModuleBinder module;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<InitializationManager> initManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory(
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
  public ConfigurationUpdater get() {
    // Both providers go through unresolved. In the shown binder only the initialization provider
    // is ever resolved, so no ConfigurationManager is created on this path.
    return Preconditions.checkNotNull(
        module.configurationProvider(configurationManagerProvider, initManagerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationUpdater> create(
      ConfigurationProviderModuleBinder module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<InitializationManager> initManagerProvider) {
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory(module, configurationManagerProvider, initManagerProvider);
  }

  /** Proxies {@link ConfigurationProviderModuleBinder#configurationProvider(Provider, Provider)}. */
  public static ConfigurationUpdater proxyConfigurationProvider(
      ConfigurationProviderModuleBinder instance, Object configurationManagerProvider, Object initManagerProvider) {
    // A non-Provider argument fails with ClassCastException at this cast.
    return instance.configurationProvider((Provider) configurationManagerProvider, (Provider) initManagerProvider);
  }
}
