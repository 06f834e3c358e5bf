/*
 * Dagger factory that supplies ManifestService by calling
 * AudiobookManifestProviderModule.manifestService. On every get() it pulls a RetrofitFactory and
 * the main OkHttp client from their providers.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AudiobookManifestProviderModule_ManifestServiceFactory implements Factory<ManifestService> {
  private final AudiobookManifestProviderModule module;
  private final Provider<RetrofitFactory> retrofitFactoryProvider;
  private final Provider<OkHttpClient> clientProvider;

  public AudiobookManifestProviderModule_ManifestServiceFactory(
          AudiobookManifestProviderModule module,
          Provider<RetrofitFactory> retrofitFactoryProvider,
          Provider<OkHttpClient> clientProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument surfaces
    // later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public ManifestService get() {
    // A null from manifestService throws NullPointerException with this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(
        module.manifestService(retrofitFactoryProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, with the same three dependencies in the same
   * order.
   */
  public static Factory<ManifestService> create(
          AudiobookManifestProviderModule module,
          Provider<RetrofitFactory> retrofitFactoryProvider,
          Provider<OkHttpClient> clientProvider) {
    return new AudiobookManifestProviderModule_ManifestServiceFactory(
        module, retrofitFactoryProvider, clientProvider);
  }
}
