/*
 * Builds a StorageManagementHelper from six injected providers. Each provider is stored at
 * construction and read only when get() runs, which then calls the helper's constructor with the
 * six results in declaration order. The helper class is marked @Singleton, so any single-instance
 * guarantee must come from whatever holds this factory, not from the factory itself. The static
 * create method wraps the same constructor.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageManagementHelper_Factory implements Factory<StorageManagementHelper> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<ZAveUtil> zAveUtilProvider;

  private final Provider<AudiobookDirs> audiobookDirsProvider;

  public StorageManagementHelper_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudiobookDirs> audiobookDirsProvider) {
    // These checks run only with assertions enabled. Without them, a null provider is accepted
    // here and fails later in get() with a NullPointerException.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert zAveUtilProvider != null;
    this.zAveUtilProvider = zAveUtilProvider;
    assert audiobookDirsProvider != null;
    this.audiobookDirsProvider = audiobookDirsProvider;
  }

  @Override
  public StorageManagementHelper get() {
    // Argument order must match the helper constructor: content provider, ePub utility, file
    // utility, status publisher, ZAve utility, audiobook directories. Each call yields a fresh
    // helper.
    return new StorageManagementHelper(
        contentProvider.get(),
        ePubUtilProvider.get(),
        fileUtilProvider.get(),
        downloadStatusPublisherProvider.get(),
        zAveUtilProvider.get(),
        audiobookDirsProvider.get());
  }

  /**
   * Returns a new factory over the given providers, with the same null assertions as the
   * constructor.
   */
  public static Factory<StorageManagementHelper> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudiobookDirs> audiobookDirsProvider) {
    return new StorageManagementHelper_Factory(
        contentProvider,
        ePubUtilProvider,
        fileUtilProvider,
        downloadStatusPublisherProvider,
        zAveUtilProvider,
        audiobookDirsProvider);
  }
}
