package com.mirivio.android.providers.api.onestore.authentication;

import dagger.internal.Factory;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
public final class AuthenticationSender_Factory implements Factory<AuthenticationSender> {
  private final Provider<OneStoreAuthenticationService> authenticationServiceProvider;

  public AuthenticationSender_Factory(
      Provider<OneStoreAuthenticationService> authenticationServiceProvider) {
    assert authenticationServiceProvider != null;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public AuthenticationSender get() {
    return new AuthenticationSender(authenticationServiceProvider.get());
  }

  public static Factory<AuthenticationSender> create(
      Provider<OneStoreAuthenticationService> authenticationServiceProvider) {
    return new AuthenticationSender_Factory(authenticationServiceProvider);
  }

  /** Proxies {@link AuthenticationSender#AuthenticationSender(OneStoreAuthenticationService)}. */
  public static AuthenticationSender newAuthenticationSender(
      OneStoreAuthenticationService authenticationService) {
    return new AuthenticationSender(authenticationService);
  }
}
