/*
 * Dagger factory that builds a new ContentPathConverter on every get from the current storage
 * directories and storage utils. Two get calls therefore never return the same converter.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPathConverter_Factory implements Factory<ContentPathConverter> {
  private final Provider<StorageDirectories> storageDirectoriesProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public ContentPathConverter_Factory(
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    // These asserts act only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException inside get.
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    assert storageUtilsProvider != null;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public ContentPathConverter get() {
    // Both providers are asked again on each call.
    return new ContentPathConverter(storageDirectoriesProvider.get(), storageUtilsProvider.get());
  }

  public static Factory<ContentPathConverter> create(
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    return new ContentPathConverter_Factory(storageDirectoriesProvider, storageUtilsProvider);
  }
}
