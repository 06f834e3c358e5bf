package com.mirivio.android.providers.api.onestore.authentication;

import dagger.internal.Factory;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
public final class OneStoreAuthenticator_Factory implements Factory<OneStoreAuthenticator> {
  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  public OneStoreAuthenticator_Factory(
      Provider<AuthenticationHandler> authenticationHandlerProvider) {
    assert authenticationHandlerProvider != null;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
  }

  @Override
  public OneStoreAuthenticator get() {
    return new OneStoreAuthenticator(authenticationHandlerProvider.get());
  }

  public static Factory<OneStoreAuthenticator> create(
      Provider<AuthenticationHandler> authenticationHandlerProvider) {
    return new OneStoreAuthenticator_Factory(authenticationHandlerProvider);
  }

  /** Proxies {@link OneStoreAuthenticator#OneStoreAuthenticator(AuthenticationHandler)}. */
  public static OneStoreAuthenticator newOneStoreAuthenticator(
      AuthenticationHandler authenticationHandler) {
    return new OneStoreAuthenticator(authenticationHandler);
  }
}
