/*
 * Dagger factory for ImageDirectory. It holds providers for FileUtil and StorageDirectories and
 * passes both into the constructor.
 */
package com.mirivio.android.util;

import com.mirivio.android.storage.StorageDirectories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageDirectory_Factory implements Factory<ImageDirectory> {
  private final Provider<FileUtil> fileUtilProvider;
  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public ImageDirectory_Factory(Provider<FileUtil> fileUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {  
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public ImageDirectory get() {  
    // Both providers are asked for a value on every call, and this factory builds a new
    // ImageDirectory each time. Sharing a single instance under @Singleton is not done by this
    // class.
    return new ImageDirectory(
        fileUtilProvider.get(), 
        storageDirectoriesProvider.get());
  }

  public static Factory<ImageDirectory> create(
      Provider<FileUtil> fileUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new ImageDirectory_Factory(fileUtilProvider, storageDirectoriesProvider);
  }
}
