/*
 * Builds an OkHttpClient through OneStoreModule.noRedirectsHttpClient from a resolved
 * AddUserAgentInterceptor and a Provider of ConfigUpdatingInterceptor. create makes the instance
 * the graph keeps, and get calls the module each time a client is requested. The static proxy lets
 * a caller supply both arguments itself.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_NoRedirectsHttpClientFactory implements Factory<OkHttpClient> {
  private final OneStoreModule module;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ConfigUpdatingInterceptor> interceptorProvider;

  public OneStoreModule_NoRedirectsHttpClientFactory(
      OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ConfigUpdatingInterceptor> interceptorProvider) {
    // These null checks only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert userAgentInterceptorProvider != null;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The user-agent interceptor is built here, but the ConfigUpdatingInterceptor provider is
    // passed as it is, which leaves its creation to the module. A null result throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.noRedirectsHttpClient(userAgentInterceptorProvider.get(), interceptorProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ConfigUpdatingInterceptor> interceptorProvider) {
    return new OneStoreModule_NoRedirectsHttpClientFactory(
        module, userAgentInterceptorProvider, interceptorProvider);
  }

  public static OkHttpClient proxyNoRedirectsHttpClient(
      OneStoreModule instance,
      AddUserAgentInterceptor userAgentInterceptor,
      Provider<ConfigUpdatingInterceptor> interceptor) {
    return instance.noRedirectsHttpClient(userAgentInterceptor, interceptor);
  }
}
