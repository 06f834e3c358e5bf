package com.mirivio.android.providers.api.onestore.authentication;

import dagger.internal.Factory;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
public final class AddAuthTokenInterceptor_Factory implements Factory<AddAuthTokenInterceptor> {
  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  public AddAuthTokenInterceptor_Factory(
      Provider<AuthenticationHandler> authenticationHandlerProvider) {
    assert authenticationHandlerProvider != null;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
  }

  @Override
  public AddAuthTokenInterceptor get() {
    return new AddAuthTokenInterceptor(authenticationHandlerProvider.get());
  }

  public static Factory<AddAuthTokenInterceptor> create(
      Provider<AuthenticationHandler> authenticationHandlerProvider) {
    return new AddAuthTokenInterceptor_Factory(authenticationHandlerProvider);
  }

  /** Proxies {@link AddAuthTokenInterceptor#AddAuthTokenInterceptor(AuthenticationHandler)}. */
  public static AddAuthTokenInterceptor newAddAuthTokenInterceptor(
      AuthenticationHandler authenticationHandler) {
    return new AddAuthTokenInterceptor(authenticationHandler);
  }
}
