/*
 * Dagger factory for DefaultAudiobookManifestFetcher. Each get() wraps the content provider in a
 * Lazy and fetches ManifestApi at once.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAudiobookManifestFetcher_Factory
    implements Factory<DefaultAudiobookManifestFetcher> {
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<ManifestApi> manifestApiProvider;

  public DefaultAudiobookManifestFetcher_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<ManifestApi> manifestApiProvider) {
    // These asserts run only when assertions are enabled.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert manifestApiProvider != null;
    this.manifestApiProvider = manifestApiProvider;
  }

  @Override
  public DefaultAudiobookManifestFetcher get() {
    // DoubleCheck.lazy calls the content provider once, on the first Lazy.get(), and caches the
    // result; a new Lazy is made for each fetcher built here.
    return new DefaultAudiobookManifestFetcher(
        DoubleCheck.lazy(contentProvider), manifestApiProvider.get());
  }

  public static Factory<DefaultAudiobookManifestFetcher> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<ManifestApi> manifestApiProvider) {
    return new DefaultAudiobookManifestFetcher_Factory(contentProvider, manifestApiProvider);
  }
}
