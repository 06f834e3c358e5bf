/*
 * Builds the main OkHttpClient through OneStoreModule.mainHttpClient. The authenticator, the
 * auth-token interceptor and the user-agent interceptor are resolved before the module runs. The
 * configuration-token and config-updating interceptors are handed over as unresolved providers, so
 * they are built only if and when the module calls get on them. The graph keeps the instance made
 * by create and calls get when it needs a client. proxyMainHttpClient makes the same module call
 * for arguments obtained elsewhere.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationTokenAddingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_MainHttpClientFactory implements Factory<OkHttpClient> {
  private final OneStoreModule module;

  private final Provider<OneStoreAuthenticator> authenticatorProvider;

  private final Provider<AddAuthTokenInterceptor> authInterceptorProvider;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ConfigurationTokenAddingInterceptor> configInterceptorProvider;

  private final Provider<ConfigUpdatingInterceptor> configUpdatingInterceptorProvider;

  public OneStoreModule_MainHttpClientFactory(
      OneStoreModule module,
      Provider<OneStoreAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ConfigurationTokenAddingInterceptor> configInterceptorProvider,
      Provider<ConfigUpdatingInterceptor> configUpdatingInterceptorProvider) {
    // Asserts are only checked when assertions are enabled, so in a normal run a null provider is
    // accepted here and fails only when get uses it.
    assert module != null;
    this.module = module;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
    assert authInterceptorProvider != null;
    this.authInterceptorProvider = authInterceptorProvider;
    assert userAgentInterceptorProvider != null;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    assert configInterceptorProvider != null;
    this.configInterceptorProvider = configInterceptorProvider;
    assert configUpdatingInterceptorProvider != null;
    this.configUpdatingInterceptorProvider = configUpdatingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // configInterceptorProvider and configUpdatingInterceptorProvider are passed as Provider
    // objects without calling get, so the module decides when, and how often, those interceptors
    // are created. The other three are resolved now, once per call of this method. A null client
    // from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.mainHttpClient(
            authenticatorProvider.get(),
            authInterceptorProvider.get(),
            userAgentInterceptorProvider.get(),
            configInterceptorProvider,
            configUpdatingInterceptorProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      OneStoreModule module,
      Provider<OneStoreAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ConfigurationTokenAddingInterceptor> configInterceptorProvider,
      Provider<ConfigUpdatingInterceptor> configUpdatingInterceptorProvider) {
    return new OneStoreModule_MainHttpClientFactory(
        module,
        authenticatorProvider,
        authInterceptorProvider,
        userAgentInterceptorProvider,
        configInterceptorProvider,
        configUpdatingInterceptorProvider);
  }

  /**
   * Takes the two configuration interceptors as Providers for the same reason as get, so a caller
   * must pass providers here rather than built instances.
   */
  public static OkHttpClient proxyMainHttpClient(
      OneStoreModule instance,
      OneStoreAuthenticator authenticator,
      AddAuthTokenInterceptor authInterceptor,
      AddUserAgentInterceptor userAgentInterceptor,
      Provider<ConfigurationTokenAddingInterceptor> configInterceptor,
      Provider<ConfigUpdatingInterceptor> configUpdatingInterceptor) {
    return instance.mainHttpClient(
        authenticator,
        authInterceptor,
        userAgentInterceptor,
        configInterceptor,
        configUpdatingInterceptor);
  }
}
