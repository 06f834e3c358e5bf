/*
 * Dagger factory that builds AudiobookDownloaderFactory from five providers. It passes the
 * providers themselves rather than their values. As a result, PartDownloadFactory, FileUtil,
 * SaxLiveContentProvider, AudiobookManifestProvider and StorageDirectories are resolved only when
 * AudiobookDownloaderFactory.create runs. The static create is a shortcut for the constructor.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookDownloaderFactory_Factory implements Factory<AudiobookDownloaderFactory> {
  private final Provider<PartDownloadFactory> partDownloadFactoryProvider;

  private final Provider<FileUtil> fileUtilProvider;

  /**
   * Despite the name, this holds a provider of SaxLiveContentProvider; likewise
   * audiobookManifestProvider holds a provider of AudiobookManifestProvider.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<AudiobookManifestProvider> audiobookManifestProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public AudiobookDownloaderFactory_Factory(
      Provider<PartDownloadFactory> partDownloadFactoryProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider gets past
    // here and is caught instead by checkNotNull in AudiobookDownloaderFactory's constructor when
    // get() is called.
    assert partDownloadFactoryProvider != null;
    this.partDownloadFactoryProvider = partDownloadFactoryProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert audiobookManifestProvider != null;
    this.audiobookManifestProvider = audiobookManifestProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  /**
   * Returns a new AudiobookDownloaderFactory on each call; nothing is cached here.
   */
  @Override
  public AudiobookDownloaderFactory get() {
    return new AudiobookDownloaderFactory(
        partDownloadFactoryProvider,
        fileUtilProvider,
        contentProvider,
        audiobookManifestProvider,
        storageDirectoriesProvider);
  }

  public static Factory<AudiobookDownloaderFactory> create(
      Provider<PartDownloadFactory> partDownloadFactoryProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {  
    return new AudiobookDownloaderFactory_Factory(
        partDownloadFactoryProvider,
        fileUtilProvider,
        contentProvider,
        audiobookManifestProvider,
        storageDirectoriesProvider);
  }
}
