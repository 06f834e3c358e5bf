/*
 * Dagger factory for AddUserAgentInterceptor that holds the user-agent Provider and passes that
 * Provider itself, unresolved, to each new interceptor, so the string is looked up per request
 * rather than at construction.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUserAgentInterceptor_Factory implements Factory<AddUserAgentInterceptor> {
  private final Provider<String> userAgentProvider;

  public AddUserAgentInterceptor_Factory(Provider<String> userAgentProvider) {  
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public AddUserAgentInterceptor get() {  
    return new AddUserAgentInterceptor(userAgentProvider);
  }

  public static Factory<AddUserAgentInterceptor> create(Provider<String> userAgentProvider) {  
    return new AddUserAgentInterceptor_Factory(userAgentProvider);
  }

  /** Proxies {@link AddUserAgentInterceptor#AddUserAgentInterceptor(Provider)}. */
  public static AddUserAgentInterceptor newAddUserAgentInterceptor(Provider<String> userAgentProvider) {  
    return new AddUserAgentInterceptor(userAgentProvider);
  }
}
