/*
 * Dagger factory for BlackstoneHeaderInterceptor. It resolves the FeatureConfigurationProvider
 * when each interceptor is built, unlike the user-agent factory, which passes its Provider
 * through. The static helpers either create a factory or construct the interceptor directly.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlackstoneHeaderInterceptor_Factory implements Factory<BlackstoneHeaderInterceptor> {
  private final Provider<FeatureConfigurationProvider> featureConfigurationProvider;

  public BlackstoneHeaderInterceptor_Factory(Provider<FeatureConfigurationProvider> featureConfigurationProvider) {  
    assert featureConfigurationProvider != null;
    this.featureConfigurationProvider = featureConfigurationProvider;
  }

  @Override
  public BlackstoneHeaderInterceptor get() {  
    // featureConfigurationProvider.get() runs here, once per created interceptor, and the
    // interceptor keeps that object; configuration values are still read from it on each request.
    return new BlackstoneHeaderInterceptor(featureConfigurationProvider.get());
  }

  public static Factory<BlackstoneHeaderInterceptor> create(Provider<FeatureConfigurationProvider> featureConfigurationProvider) {  
    return new BlackstoneHeaderInterceptor_Factory(featureConfigurationProvider);
  }

  /** Proxies {@link BlackstoneHeaderInterceptor#BlackstoneHeaderInterceptor(FeatureConfigurationProvider)}. */
  public static BlackstoneHeaderInterceptor newBlackstoneHeaderInterceptor(FeatureConfigurationProvider featureConfigurationProvider) {  
    return new BlackstoneHeaderInterceptor(featureConfigurationProvider);
  }
}
