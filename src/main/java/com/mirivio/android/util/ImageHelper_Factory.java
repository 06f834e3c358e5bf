/*
 * Supplies ImageHelper instances to Dagger by holding one Provider per dependency and building a
 * fresh ImageHelper from them on each get call. The create method and the constructor only store
 * the seven providers, and no dependency is touched until get runs. Two of the dependencies, the
 * live content provider and the content repository, are handed over as Lazy wrappers, so their
 * construction waits until ImageHelper first asks for them. The other five are obtained eagerly
 * inside get.
 */
package com.mirivio.android.util;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageHelper_Factory implements Factory<ImageHelper> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<LiveContentRepository> contentRepositoryProvider;

  private final Provider<ColorExtractor> coverColorExtractorProvider;

  public ImageHelper_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<ImageProvider> imageProvider, Provider<FileUtil> fileUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<ColorExtractor> coverColorExtractorProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored anyway and fails later with a NullPointerException when get dereferences it.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert fileUtilProvider != null;
    this.fileUtilProvider = fileUtilProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert imageDirectoryProvider != null;
    this.imageDirectoryProvider = imageDirectoryProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert coverColorExtractorProvider != null;
    this.coverColorExtractorProvider = coverColorExtractorProvider;
  }

  @Override
  public ImageHelper get() {
    // No caching happens here, so two get calls give two separate ImageHelper objects.
    // DoubleCheck.lazy makes each Lazy compute its value on first use and reuse it afterwards, so
    // within one helper the content provider and repository are each resolved at most once.
    return new ImageHelper(
        DoubleCheck.lazy(contentProvider),
        imageProvider.get(),
        fileUtilProvider.get(),
        imageConfigFactoryProvider.get(),
        imageDirectoryProvider.get(),
        DoubleCheck.lazy(contentRepositoryProvider),
        coverColorExtractorProvider.get());
  }

  public static Factory<ImageHelper> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<ImageProvider> imageProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<ColorExtractor> coverColorExtractorProvider) {
    return new ImageHelper_Factory(contentProvider, imageProvider, fileUtilProvider, imageConfigFactoryProvider, imageDirectoryProvider, contentRepositoryProvider, coverColorExtractorProvider);
  }
}
