/*
 * Supplies a ConfigUpdatingInterceptor by taking a ConfigurationUpdater, a UserProvider and a
 * ConfigurationApiTokenHandler from their providers and handing them to
 * OneStoreModule.interceptorWithAuthentication. create builds the factory object that the
 * dependency graph holds. get resolves the three dependencies and calls the module each time it is
 * asked. The static proxy method calls the same module method with arguments the caller has
 * already resolved.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneStoreModule_InterceptorWithAuthenticationFactory implements Factory<ConfigUpdatingInterceptor> {
  private final OneStoreModule module;

  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ConfigurationApiTokenHandler> tokenHandlerProvider;

  public OneStoreModule_InterceptorWithAuthenticationFactory(
      OneStoreModule module,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<UserProvider> userProvider,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored here and only fails later, inside get.
    assert module != null;
    this.module = module;
    assert configurationUpdaterProvider != null;
    this.configurationUpdaterProvider = configurationUpdaterProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert tokenHandlerProvider != null;
    this.tokenHandlerProvider = tokenHandlerProvider;
  }

  @Override
  public ConfigUpdatingInterceptor get() {
    // The module method runs again on every get because this factory keeps no result; a null
    // return makes checkNotNull throw NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.interceptorWithAuthentication(
            configurationUpdaterProvider.get(),
            userProvider.get(),
            tokenHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigUpdatingInterceptor> create(
      OneStoreModule module,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<UserProvider> userProvider,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {
    return new OneStoreModule_InterceptorWithAuthenticationFactory(
        module, configurationUpdaterProvider, userProvider, tokenHandlerProvider);
  }

  public static ConfigUpdatingInterceptor proxyInterceptorWithAuthentication(
      OneStoreModule instance,
      ConfigurationUpdater configurationUpdater,
      UserProvider userProvider,
      ConfigurationApiTokenHandler tokenHandler) {
    return instance.interceptorWithAuthentication(configurationUpdater, userProvider, tokenHandler);
  }
}
