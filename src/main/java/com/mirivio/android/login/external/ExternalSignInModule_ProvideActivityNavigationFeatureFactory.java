/*
 * Dagger factory that supplies an ActivityNavigationFeature. On each get() it pulls a
 * LoginNavigator and a UrlConfigurationProvider from their providers and passes both to
 * ExternalSignInModule.provideActivityNavigationFeature. It caches nothing, so whether instances
 * are shared depends on the providers and the module.
 */
package com.mirivio.android.login.external;

import com.mirivio.android.activity.ActivityNavigationFeature;
import com.mirivio.android.login.LoginNavigator;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExternalSignInModule_ProvideActivityNavigationFeatureFactory implements Factory<ActivityNavigationFeature> {
  private final ExternalSignInModule module;
  private final Provider<LoginNavigator> loginNavigatorProvider;
  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;
  public ExternalSignInModule_ProvideActivityNavigationFeatureFactory(ExternalSignInModule module, Provider<LoginNavigator> loginNavigatorProvider, Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null would surface
    // later, in get().
    assert module != null;
    this.module = module;
    assert loginNavigatorProvider != null;
    this.loginNavigatorProvider = loginNavigatorProvider;
    assert urlConfigurationProvider != null;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }
  @Override
  public ActivityNavigationFeature get() {
    // Both providers are asked again on every call. A null from the module throws
    // NullPointerException with the message below rather than being returned.
    return Preconditions.checkNotNull(
      module.provideActivityNavigationFeature(loginNavigatorProvider.get(), urlConfigurationProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  /**
   * Static entry point for the component; it just wraps the constructor.
   */
  public static Factory<ActivityNavigationFeature> create(ExternalSignInModule module, Provider<LoginNavigator> loginNavigatorProvider, Provider<UrlConfigurationProvider> urlConfigurationProvider) {  
    return new ExternalSignInModule_ProvideActivityNavigationFeatureFactory(module, loginNavigatorProvider, urlConfigurationProvider);
  }
}
