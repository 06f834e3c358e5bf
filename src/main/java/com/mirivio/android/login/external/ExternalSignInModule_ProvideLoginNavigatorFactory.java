/*
 * Dagger factory that supplies a LoginNavigator by passing a freshly obtained Navigation to
 * ExternalSignInModule.provideLoginNavigator on each get(). It keeps no instance between calls,
 * and a null from the module fails with NullPointerException.
 */
package com.mirivio.android.login.external;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.login.LoginNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExternalSignInModule_ProvideLoginNavigatorFactory implements Factory<LoginNavigator> {
  private final ExternalSignInModule module;
  private final Provider<Navigation> navigationProvider;
  public ExternalSignInModule_ProvideLoginNavigatorFactory(ExternalSignInModule module, Provider<Navigation> navigationProvider) {
    // The asserts check arguments only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
  }
  @Override
  public LoginNavigator get() {
    return Preconditions.checkNotNull(
      module.provideLoginNavigator(navigationProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  /**
   * Static entry point for the component; it only calls the constructor.
   */
  public static Factory<LoginNavigator> create(ExternalSignInModule module, Provider<Navigation> navigationProvider) {  
    return new ExternalSignInModule_ProvideLoginNavigatorFactory(module, navigationProvider);
  }
}
