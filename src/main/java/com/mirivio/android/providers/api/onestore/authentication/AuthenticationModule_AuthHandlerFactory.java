package com.mirivio.android.providers.api.onestore.authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
public final class AuthenticationModule_AuthHandlerFactory
    implements Factory<AuthenticationHandler> {
  private final AuthenticationModule module;

  private final Provider<AuthenticationSender> authenticationSenderProvider;

  public AuthenticationModule_AuthHandlerFactory(
      AuthenticationModule module, Provider<AuthenticationSender> authenticationSenderProvider) {
    assert module != null;
    this.module = module;
    assert authenticationSenderProvider != null;
    this.authenticationSenderProvider = authenticationSenderProvider;
  }

  @Override
  public AuthenticationHandler get() {
    return Preconditions.checkNotNull(
        module.authHandler(authenticationSenderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationHandler> create(
      AuthenticationModule module, Provider<AuthenticationSender> authenticationSenderProvider) {
    return new AuthenticationModule_AuthHandlerFactory(module, authenticationSenderProvider);
  }

  /** Proxies {@link AuthenticationModule#authHandler(AuthenticationSender)}. */
  public static AuthenticationHandler proxyAuthHandler(
      AuthenticationModule instance, Object authenticationSender) {
    return instance.authHandler((AuthenticationSender) authenticationSender);
  }
}
