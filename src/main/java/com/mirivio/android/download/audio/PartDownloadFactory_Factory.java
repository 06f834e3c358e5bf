/*
 * Supplies PartDownloadFactory instances to Dagger through its Factory interface. It holds three
 * providers and passes the providers themselves, not their values, to the PartDownloadFactory
 * constructor. The dependencies are therefore resolved only when PartDownloadFactory.create runs.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.util.FileUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartDownloadFactory_Factory implements Factory<PartDownloadFactory> {
  private final Provider<AudiobookDownloadService> downloadServiceProvider;

  private final Provider<AudiobookManifestProvider> manifestProvider;

  private final Provider<FileUtil> fileUtilProvider;

  public PartDownloadFactory_Factory(
      Provider<AudiobookDownloadService> downloadServiceProvider,
      Provider<AudiobookManifestProvider> manifestProvider,
      Provider<FileUtil> fileUtilProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // without any check.
    assert downloadServiceProvider != null;
    this.downloadServiceProvider = downloadServiceProvider;
    assert manifestProvider != null;
    this.manifestProvider = manifestProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
  }

  @Override
  public PartDownloadFactory get() {
    // Every get call constructs a new PartDownloadFactory, and it shares the same three providers
    // with every earlier one.
    return new PartDownloadFactory(downloadServiceProvider, manifestProvider, fileUtilProvider);
  }

  /**
   * Static shorthand for the constructor; it applies the same assertions.
   */
  public static Factory<PartDownloadFactory> create(
      Provider<AudiobookDownloadService> downloadServiceProvider,
      Provider<AudiobookManifestProvider> manifestProvider,
      Provider<FileUtil> fileUtilProvider) {
    return new PartDownloadFactory_Factory(downloadServiceProvider, manifestProvider, fileUtilProvider);
  }
}
