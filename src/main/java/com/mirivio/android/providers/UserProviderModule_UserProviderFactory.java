/*
 * Dagger factory that builds a UserProvider by calling UserProviderModule.userProvider with values
 * taken from its stored providers. The constructor and create only store the module and providers.
 * The dependencies are resolved each time get() runs. The token handler is the one exception: it
 * is passed on as a Provider and left unresolved, as the module method's signature asks.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProviderModule_UserProviderFactory implements Factory<UserProvider> {
  private final UserProviderModule module;
  private final Provider<UserService> userServiceProvider;
  /**
   * Kept as a Provider and never resolved here; get() hands it to the module unresolved.
   */
  private final Provider<ConfigurationApiTokenHandler> tokenHandlerProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<LiveContentRepository> contentRepositoryProvider;

  public UserProviderModule_UserProviderFactory(
      UserProviderModule module,
      Provider<UserService> userServiceProvider,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null argument is stored
    // without any error.
    assert module != null;
    this.module = module;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert tokenHandlerProvider != null;
    this.tokenHandlerProvider = tokenHandlerProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public UserProvider get() {  
    // Throws with the given message if the module method returns null, so get() never returns
    // null.
    return Preconditions.checkNotNull(
        module.userProvider(
            userServiceProvider.get(), tokenHandlerProvider, debugPrefsProvider.get(), deviceFactoryProvider.get(), contentRepositoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserProvider> create(
      UserProviderModule module,
      Provider<UserService> userServiceProvider,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider) {  
    // Same as calling the constructor; it stores the arguments and resolves nothing.
    return new UserProviderModule_UserProviderFactory(module, userServiceProvider, tokenHandlerProvider, debugPrefsProvider, deviceFactoryProvider, contentRepositoryProvider);
  }
}
