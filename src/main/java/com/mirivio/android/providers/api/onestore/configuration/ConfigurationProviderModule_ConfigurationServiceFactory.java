/*
 * Builds the ConfigurationService by resolving four providers (the Retrofit factory, the
 * authenticator, the auth token interceptor and the user agent interceptor) and passing them to
 * the module's configurationService method, which creates the HTTP client and the Retrofit
 * interface. get() resolves them anew on each call and throws NullPointerException with the given
 * message if the module returns null. The constructor assertions are active only when assertions
 * are enabled. The static proxy calls the module with dependencies already built and performs no
 * null check.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationServiceFactory implements Factory<ConfigurationService> {
  private final ConfigurationProviderModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OneStoreAuthenticator> authenticatorProvider;

  private final Provider<AddAuthTokenInterceptor> authInterceptorProvider;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  public ConfigurationProviderModule_ConfigurationServiceFactory(ConfigurationProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OneStoreAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
    assert authInterceptorProvider != null;
    this.authInterceptorProvider = authInterceptorProvider;
    assert userAgentInterceptorProvider != null;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  @Override
  public ConfigurationService get() {
    // The four providers are resolved left to right in the order of the module method's
    // parameters, and the module method runs again on every get(), since this class holds no built
    // service.
    return Preconditions.checkNotNull(
        module.configurationService(
            retrofitFactoryProvider.get(),
            authenticatorProvider.get(),
            authInterceptorProvider.get(),
            userAgentInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationService> create(
      ConfigurationProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OneStoreAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider) {
    return new ConfigurationProviderModule_ConfigurationServiceFactory(
        module,
        retrofitFactoryProvider,
        authenticatorProvider,
        authInterceptorProvider,
        userAgentInterceptorProvider);
  }

  /** Proxies {@link ConfigurationProviderModule#configurationService(RetrofitFactory, OneStoreAuthenticator, AddAuthTokenInterceptor, AddUserAgentInterceptor)}. */
  public static ConfigurationService proxyConfigurationService(ConfigurationProviderModule instance, RetrofitFactory retrofitFactory, OneStoreAuthenticator authenticator, AddAuthTokenInterceptor addAuthTokenInterceptor, AddUserAgentInterceptor addUserAgentInterceptor) {
    // Bypasses the providers and the null check; the caller supplies each resolved dependency and
    // receives the module's result unchanged.
    return instance.configurationService(retrofitFactory, authenticator, addAuthTokenInterceptor, addUserAgentInterceptor);
  }
}
