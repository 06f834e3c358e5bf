package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
public final class AuthenticationModule_AuthenticationServiceFactory
    implements Factory<OneStoreAuthenticationService> {
  private final AuthenticationModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  public AuthenticationModule_AuthenticationServiceFactory(
      AuthenticationModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert userAgentInterceptorProvider != null;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  @Override
  public OneStoreAuthenticationService get() {
    return Preconditions.checkNotNull(
        module.authenticationService(retrofitFactoryProvider.get(), userAgentInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OneStoreAuthenticationService> create(
      AuthenticationModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider) {
    return new AuthenticationModule_AuthenticationServiceFactory(
        module, retrofitFactoryProvider, userAgentInterceptorProvider);
  }

  /** Proxies {@link AuthenticationModule#authenticationService(RetrofitFactory, AddUserAgentInterceptor)}. */
  public static OneStoreAuthenticationService proxyAuthenticationService(
      AuthenticationModule instance,
      RetrofitFactory retrofitFactory,
      AddUserAgentInterceptor userAgentInterceptor) {
    return instance.authenticationService(retrofitFactory, userAgentInterceptor);
  }
}
