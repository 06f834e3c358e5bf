/*
 * Supplies the FeatureConfigurationProvider binding by handing both manager providers, unresolved,
 * to the binder's featureConfigurationProvider method, which chooses which one to resolve. get()
 * turns a null result into a NullPointerException with the message shown, and the constructor
 * assertions are active only when assertions are enabled. The static proxy accepts the providers
 * as Object, casts them to raw Provider and returns whatever the module gives, null included.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule.ConfigurationProviderModuleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory implements Factory<FeatureConfigurationProvider> {
  private final ConfigurationProviderModuleBinder module;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<InitializationManager> initManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory(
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
  public FeatureConfigurationProvider get() {
    // The module method runs again on each get(); the single shared instance comes from the binder
    // resolving the singleton initialization manager.
    return Preconditions.checkNotNull(
        module.featureConfigurationProvider(configurationManagerProvider, initManagerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeatureConfigurationProvider> create(
      ConfigurationProviderModuleBinder module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<InitializationManager> initManagerProvider) {
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory(
        module, configurationManagerProvider, initManagerProvider);
  }

  /**
   * Proxies
   * {@link ConfigurationProviderModuleBinder#featureConfigurationProvider(Provider, Provider)}.
   */
  public static FeatureConfigurationProvider proxyFeatureConfigurationProvider(
      ConfigurationProviderModuleBinder instance, Object configurationManagerProvider, Object initManagerProvider) {
    // Either argument that is not a Provider raises ClassCastException at this raw cast.
    return instance.featureConfigurationProvider((Provider) configurationManagerProvider, (Provider) initManagerProvider);
  }
}
