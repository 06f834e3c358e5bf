/*
 * Implements Dagger's Factory for DeleteContentFilesTransactionFactory. The constructor holds the
 * five Providers, and static create wraps that constructor. Each get builds a new
 * DeleteContentFilesTransactionFactory and passes the providers on unresolved, so nothing is
 * fetched from them until that factory's create runs.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteContentFilesTransactionFactory_Factory implements Factory<DeleteContentFilesTransactionFactory> {
  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<AudiobookDirs> audiobookDirsProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<NewDownloadManager> downloadManagerProvider;

  private final Provider<AudiobookManifestProvider> audiobookManifestProviderProvider;

  public DeleteContentFilesTransactionFactory_Factory(
      Provider<EPubUtil> ePubUtilProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProviderProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them a null provider
    // gets through here and is stopped by the null check in the
    // DeleteContentFilesTransactionFactory constructor when get is called.
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert audiobookDirsProvider != null;
    this.audiobookDirsProvider = audiobookDirsProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert audiobookManifestProviderProvider != null;
    this.audiobookManifestProviderProvider = audiobookManifestProviderProvider;
  }

  @Override
  public DeleteContentFilesTransactionFactory get() {
    return new DeleteContentFilesTransactionFactory(
        ePubUtilProvider, audiobookDirsProvider, downloadStatusPublisherProvider, downloadManagerProvider, audiobookManifestProviderProvider);
  }

  /**
   * Same as calling the constructor, typed as the Factory interface.
   */
  public static Factory<DeleteContentFilesTransactionFactory> create(
      Provider<EPubUtil> ePubUtilProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProviderProvider) {
    return new DeleteContentFilesTransactionFactory_Factory(
        ePubUtilProvider, audiobookDirsProvider, downloadStatusPublisherProvider, downloadManagerProvider, audiobookManifestProviderProvider);
  }
}
