/*
 * Exposes the module's seriesRemoteService method as a factory. get resolves a RetrofitFactory and
 * an OkHttpClient from their providers, calls the module method with them and refuses a null
 * result. create is a static shortcut to the constructor.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.seriesreading.datasource.remote.SeriesRemoteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SeriesReadingModule_SeriesRemoteServiceFactory implements Factory<SeriesRemoteService> {
  /**
   * The module is held as an instance rather than through a provider, because get calls its method
   * directly.
   */
  private final SeriesReadingModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public SeriesReadingModule_SeriesRemoteServiceFactory(
      SeriesReadingModule module, Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public SeriesRemoteService get() {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying the quoted message instead of handing null to callers.
    return Preconditions.checkNotNull(
        module.seriesRemoteService(retrofitFactoryProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeriesRemoteService> create(
      SeriesReadingModule module, Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new SeriesReadingModule_SeriesRemoteServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }
}
