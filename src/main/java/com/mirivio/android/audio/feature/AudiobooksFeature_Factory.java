/*
 * Builds an AudiobooksFeature from four providers. The constructor or the static create method
 * stores the providers, and nothing is read from them until get() runs. On each get(), the debug
 * prefs and feature configuration are resolved at once. The content provider and library sync
 * manager are passed as Lazy wrappers, so those two are not pulled until the feature first asks
 * for them.
 */
package com.mirivio.android.audio.feature;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobooksFeature_Factory implements Factory<AudiobooksFeature> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<FeatureConfigurationProvider> featureConfigurationProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  public AudiobooksFeature_Factory(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<FeatureConfigurationProvider> featureConfigurationProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when get() calls it.
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert featureConfigurationProvider != null;
    this.featureConfigurationProvider = featureConfigurationProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
  }

  @Override
  public AudiobooksFeature get() {
    // Each call builds a new feature with fresh Lazy wrappers; each DoubleCheck.lazy wrapper
    // resolves its provider once, on first use, and then returns the cached value.
    return new AudiobooksFeature(
        debugPrefsProvider.get(),
        featureConfigurationProvider.get(),
        DoubleCheck.lazy(contentProvider),
        DoubleCheck.lazy(librarySyncManagerProvider));
  }

  public static Factory<AudiobooksFeature> create(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<FeatureConfigurationProvider> featureConfigurationProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    return new AudiobooksFeature_Factory(
        debugPrefsProvider, featureConfigurationProvider, contentProvider, librarySyncManagerProvider);
  }
}
