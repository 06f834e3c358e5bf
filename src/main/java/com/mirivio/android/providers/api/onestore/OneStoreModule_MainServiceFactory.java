/*
 * Builds the OneStoreService by resolving a RetrofitFactory and an OkHttpClient and passing both
 * to OneStoreModule.mainService. create makes the factory instance, and proxyMainService calls the
 * module directly with resolved arguments.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_MainServiceFactory implements Factory<OneStoreService> {
  private final OneStoreModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public OneStoreModule_MainServiceFactory(
      OneStoreModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public OneStoreService get() {
    // Both providers are resolved and the module method runs on every get, since this factory
    // stores no result; a null service throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.mainService(retrofitFactoryProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OneStoreService> create(
      OneStoreModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new OneStoreModule_MainServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }

  public static OneStoreService proxyMainService(
      OneStoreModule instance, RetrofitFactory retrofitFactory, OkHttpClient client) {
    return instance.mainService(retrofitFactory, client);
  }
}
