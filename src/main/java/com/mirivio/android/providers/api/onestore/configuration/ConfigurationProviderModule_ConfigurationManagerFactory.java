/*
 * Supplies ConfigurationManager by calling ConfigurationProviderModule.configurationManager with
 * the current service and JSON parser taken from their providers. get() rejects a null result with
 * a NullPointerException carrying the message shown. The constructor assertions run only when Java
 * assertions are enabled. The static proxy calls the module method directly, with no null check.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationManagerFactory implements Factory<ConfigurationManager> {
  private final ConfigurationProviderModule module;

  private final Provider<ConfigurationService> serviceProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public ConfigurationProviderModule_ConfigurationManagerFactory(
      ConfigurationProviderModule module,
      Provider<ConfigurationService> serviceProvider,
      Provider<JsonParser> jsonParserProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public ConfigurationManager get() {
    // Each get() resolves both providers and calls the module method again; this class keeps no
    // instance of its own.
    return Preconditions.checkNotNull(
        module.configurationManager(serviceProvider.get(), jsonParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationManager> create(
      ConfigurationProviderModule module,
      Provider<ConfigurationService> serviceProvider,
      Provider<JsonParser> jsonParserProvider) {
    return new ConfigurationProviderModule_ConfigurationManagerFactory(module, serviceProvider, jsonParserProvider);
  }

  /** Proxies {@link ConfigurationProviderModule#configurationManager(ConfigurationService, JsonParser)}. */
  public static ConfigurationManager proxyConfigurationManager(
      ConfigurationProviderModule instance, ConfigurationService service, JsonParser jsonParser) {
    return instance.configurationManager(service, jsonParser);
  }
}
