/*
 * Dagger factory that builds a new ContentMover on each get() call. It holds six providers and, at
 * get() time, takes one instance from each in the order ContentMover's constructor expects.
 * Whether those instances are shared or fresh depends only on the providers passed in.
 */
package com.mirivio.android.storage;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentMover_Factory implements Factory<ContentMover> {
  /**
   * Providers rather than instances are kept, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<StorageDirectories> storageDirectoriesProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  private final Provider<NewDownloadManager> newDownloadManagerProvider;

  private final Provider<FileTransferStatusHandler> transferStatusHandlerProvider;

  public ContentMover_Factory(
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<FileTransferStatusHandler> transferStatusHandlerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later inside get().
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert rootDirectoryFinderProvider != null;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    assert storageUtilsProvider != null;
    this.storageUtilsProvider = storageUtilsProvider;
    assert newDownloadManagerProvider != null;
    this.newDownloadManagerProvider = newDownloadManagerProvider;
    assert transferStatusHandlerProvider != null;
    this.transferStatusHandlerProvider = transferStatusHandlerProvider;
  }

  @Override
  public ContentMover get() {
    // Argument order must match the ContentMover constructor, since several parameters could not
    // be told apart if swapped by a later edit.
    return new ContentMover(
        storageDirectoriesProvider.get(),
        storagePrefsProvider.get(),
        rootDirectoryFinderProvider.get(),
        storageUtilsProvider.get(),
        newDownloadManagerProvider.get(),
        transferStatusHandlerProvider.get());
  }

  /**
   * Returns a new factory on every call; it only forwards the six providers to the constructor.
   */
  public static Factory<ContentMover> create(
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<FileTransferStatusHandler> transferStatusHandlerProvider) {
    return new ContentMover_Factory(
        storageDirectoriesProvider,
        storagePrefsProvider,
        rootDirectoryFinderProvider,
        storageUtilsProvider,
        newDownloadManagerProvider,
        transferStatusHandlerProvider);
  }
}
