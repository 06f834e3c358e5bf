/*
 * Supplies the interceptor that adds the configuration token by resolving the
 * ConfigurationApiTokenHandler provider and passing the handler to the module. With the nested
 * binder's token handler binding, resolving that provider throws IllegalStateException, so get()
 * fails before the interceptor is built. A null module result raises NullPointerException, and the
 * static proxy skips that check.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory implements Factory<ConfigurationTokenAddingInterceptor> {
  private final ConfigurationProviderModule module;

  private final Provider<ConfigurationApiTokenHandler> tokenHandlerProvider;

  public ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory(
      ConfigurationProviderModule module,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {
    assert module != null;
    this.module = module;
    assert tokenHandlerProvider != null;
    this.tokenHandlerProvider = tokenHandlerProvider;
  }

  @Override
  public ConfigurationTokenAddingInterceptor get() {
    // The handler is resolved on every get() and is not held by this class.
    return Preconditions.checkNotNull(
        module.configurationTokenAddingInterceptor(tokenHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationTokenAddingInterceptor> create(
      ConfigurationProviderModule module,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {
    return new ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory(module, tokenHandlerProvider);
  }

  /** Proxies {@link ConfigurationProviderModule#configurationTokenAddingInterceptor(ConfigurationApiTokenHandler)}. */
  public static ConfigurationTokenAddingInterceptor proxyConfigurationTokenAddingInterceptor(ConfigurationProviderModule instance, ConfigurationApiTokenHandler apiTokenHandler) {
    return instance.configurationTokenAddingInterceptor(apiTokenHandler);
  }
}
