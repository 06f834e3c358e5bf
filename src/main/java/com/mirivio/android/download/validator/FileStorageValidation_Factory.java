/*
 * Holds four providers and builds a new FileStorageValidation on each get() call. FileUtil,
 * FileSizeUtil and StorageDirectories are resolved right away. The DownloadStatusPublisher
 * provider is wrapped with ProviderOfLazy, so the publisher is fetched only when validate needs
 * it.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.FileUtil;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class FileStorageValidation_Factory implements Factory<FileStorageValidation> {
  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<FileSizeUtil> fileSizeUtilProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public FileStorageValidation_Factory(
      Provider<FileUtil> fileUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    // Each null check is an assert, so it only runs with assertions enabled; otherwise a null
    // provider is stored unchecked.
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert fileSizeUtilProvider != null;
    this.fileSizeUtilProvider = fileSizeUtilProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public FileStorageValidation get() {
    // The argument order must match the FileStorageValidation constructor: file util, publisher,
    // file size util, then storage directories.
    return new FileStorageValidation(
        fileUtilProvider.get(),
        ProviderOfLazy.create(downloadStatusPublisherProvider),
        fileSizeUtilProvider.get(),
        storageDirectoriesProvider.get());
  }

  /**
   * Static shortcut with the same argument order as the constructor, returned as the Factory
   * interface.
   */
  public static Factory<FileStorageValidation> create(
      Provider<FileUtil> fileUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new FileStorageValidation_Factory(
        fileUtilProvider,
        downloadStatusPublisherProvider,
        fileSizeUtilProvider,
        storageDirectoriesProvider);
  }
}
