/*
 * Dagger factory for AudiobookDownloadService. Each get() resolves the RetrofitFactory and the
 * qualified OkHttpClient from their providers and passes them to
 * AudiobookDownloadModule.downloadService. Any @Singleton scoping is applied by the component, not
 * here, so this class builds a new service on every call.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AudiobookDownloadModule_DownloadServiceFactory implements Factory<AudiobookDownloadService> {
  private final AudiobookDownloadModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AudiobookDownloadModule_DownloadServiceFactory(
      AudiobookDownloadModule module,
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
  public AudiobookDownloadService get() {  
    // A null from the module method becomes a NullPointerException with this message, so it is
    // never handed on to whatever injects the service.
    return Preconditions.checkNotNull(
        module.downloadService(retrofitFactoryProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudiobookDownloadService> create(
      AudiobookDownloadModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {  
    return new AudiobookDownloadModule_DownloadServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }
}
