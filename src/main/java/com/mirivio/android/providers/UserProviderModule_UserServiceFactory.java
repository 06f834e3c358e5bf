/*
 * Dagger factory that builds a UserService by calling UserProviderModule.userService. Its stored
 * providers supply the Retrofit factory, the authenticator and the two interceptors. Every
 * dependency is resolved on each get() call, so each call runs the module method again and builds
 * a new HTTP client and service, unless the caller caches the result.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProviderModule_UserServiceFactory implements Factory<UserService> {
  private final UserProviderModule module;
  private final Provider<RetrofitFactory> retrofitFactoryProvider;
  private final Provider<OneStoreAuthenticator> authenticatorProvider;
  private final Provider<AddAuthTokenInterceptor> authInterceptorProvider;
  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  public UserProviderModule_UserServiceFactory(
      UserProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OneStoreAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null argument is stored
    // without any error.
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
  public UserService get() {  
    // Throws with the given message if the module method returns null, so get() never returns
    // null.
    return Preconditions.checkNotNull(
        module.userService(
            retrofitFactoryProvider.get(), authenticatorProvider.get(), authInterceptorProvider.get(), userAgentInterceptorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(
      UserProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OneStoreAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider) {  
    // Same as calling the constructor; it stores the arguments and resolves nothing.
    return new UserProviderModule_UserServiceFactory(module, retrofitFactoryProvider, authenticatorProvider, authInterceptorProvider, userAgentInterceptorProvider);
  }
}
