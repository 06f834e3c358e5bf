/*
 * Dagger factory that supplies a StartableFeature. It builds it through
 * ExternalSignInModule.provideStartableFeature from a LoginNavigator and a
 * UrlConfigurationProvider obtained on every get(). Nothing is cached here, and a null from the
 * module fails with NullPointerException.
 */
package com.mirivio.android.login.external;

import com.mirivio.android.activity.StartableFeature;
import com.mirivio.android.login.LoginNavigator;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExternalSignInModule_ProvideStartableFeatureFactory implements Factory<StartableFeature> {
  private final ExternalSignInModule module;
  private final Provider<LoginNavigator> loginNavigatorProvider;
  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;
  public ExternalSignInModule_ProvideStartableFeatureFactory(ExternalSignInModule module, Provider<LoginNavigator> loginNavigatorProvider, Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    // The asserts take effect only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert loginNavigatorProvider != null;
    this.loginNavigatorProvider = loginNavigatorProvider;
    assert urlConfigurationProvider != null;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }
  @Override
  public StartableFeature get() {
    // Each call asks both providers again, so sharing of instances follows their scopes.
    return Preconditions.checkNotNull(
      module.provideStartableFeature(loginNavigatorProvider.get(), urlConfigurationProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  /**
   * Static entry point for the component; it only calls the constructor.
   */
  public static Factory<StartableFeature> create(ExternalSignInModule module, Provider<LoginNavigator> loginNavigatorProvider, Provider<UrlConfigurationProvider> urlConfigurationProvider) {  
    return new ExternalSignInModule_ProvideStartableFeatureFactory(module, loginNavigatorProvider, urlConfigurationProvider);
  }
}
