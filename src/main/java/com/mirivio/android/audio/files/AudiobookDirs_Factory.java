/*
 * Supplies AudiobookDirs to Dagger by holding one provider per constructor argument. On each get()
 * it pulls a value from every provider and builds a new AudiobookDirs.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookDirs_Factory implements Factory<AudiobookDirs> {
  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public AudiobookDirs_Factory(
      Provider<FileFactory> fileFactoryProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider is stored and
    // fails at get().
    assert fileFactoryProvider != null;
    this.fileFactoryProvider = fileFactoryProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public AudiobookDirs get() {
    // Providers are read in the constructor's parameter order: file factory, file util, storage
    // directories.
    return new AudiobookDirs(
        fileFactoryProvider.get(), fileUtilProvider.get(), storageDirectoriesProvider.get());
  }

  /**
   * Static form of the constructor, returning the same factory typed as Factory<AudiobookDirs>.
   */
  public static Factory<AudiobookDirs> create(
      Provider<FileFactory> fileFactoryProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new AudiobookDirs_Factory(
        fileFactoryProvider, fileUtilProvider, storageDirectoriesProvider);
  }
}
