/*
 * Dagger factory that produces an EPubUtil by calling EpubUtilModule.epubUtil with the module
 * instance and values from nine stored providers. On each get() it resolves every dependency
 * provider except the content one, which it wraps instead as a Provider of Lazy, so the module
 * receives a deferred handle. The static create method and the constructor take the same arguments
 * in the same order, and the module's result is checked against null before it is returned.
 */
package com.mirivio.android.util;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class EpubUtilModule_EpubUtilFactory implements Factory<EPubUtil> {
  private final EpubUtilModule module;
  /**
   * Held as a plain provider; get() adapts it to the Provider of Lazy shape that the module method
   * expects.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<EntitlementsProvider> entitlementsProvider;
  private final Provider<FileUtil> fileUtilProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<CryptoUtil> cryptoUtilProvider;
  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;
  private final Provider<ImageDirectory> imageDirectoryProvider;
  private final Provider<AudiobookDirs> audiobookDirsProvider;
  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public EpubUtilModule_EpubUtilFactory(
      EpubUtilModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<CryptoUtil> cryptoUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    // Each assert guards one argument only when assertions are enabled; with them off a null is
    // stored and surfaces as a NullPointerException when get() dereferences it.
    assert module != null;
    this.module = module;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert cryptoUtilProvider != null;
    this.cryptoUtilProvider = cryptoUtilProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert imageDirectoryProvider != null;
    this.imageDirectoryProvider = imageDirectoryProvider;
    assert audiobookDirsProvider != null;
    this.audiobookDirsProvider = audiobookDirsProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public EPubUtil get() {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so get() never hands back a null EPubUtil.
    return Preconditions.checkNotNull(
        module.epubUtil(
            ProviderOfLazy.create(contentProvider),
            entitlementsProvider.get(),
            fileUtilProvider.get(),
            deviceFactoryProvider.get(),
            cryptoUtilProvider.get(),
            imageConfigFactoryProvider.get(),
            imageDirectoryProvider.get(),
            audiobookDirsProvider.get(),
            storageDirectoriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards to the constructor unchanged, so the same assertions apply and no other checks are
   * made.
   */
  public static Factory<EPubUtil> create(
      EpubUtilModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<CryptoUtil> cryptoUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new EpubUtilModule_EpubUtilFactory(
        module,
        contentProvider,
        entitlementsProvider,
        fileUtilProvider,
        deviceFactoryProvider,
        cryptoUtilProvider,
        imageConfigFactoryProvider,
        imageDirectoryProvider,
        audiobookDirsProvider,
        storageDirectoriesProvider);
  }
}
