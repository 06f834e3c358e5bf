/*
 * Lets Dagger obtain DownloadInfoPopulatorFactory instances from three providers. create wraps the
 * providers in a new instance. Each get call builds a new DownloadInfoPopulatorFactory from them,
 * so nothing is cached.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadInfoPopulatorFactory_Factory
    implements Factory<DownloadInfoPopulatorFactory> {
  private final Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider;

  private final Provider<FileSizeUtil> fileSizeUtilProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  /**
   * The asserts run only when Java assertions are enabled. Otherwise a null provider is stored
   * here and rejected later, by the factory constructor's own check, when get is called.
   */
  public DownloadInfoPopulatorFactory_Factory(
      Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider,
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    assert libraryItemClickHandlerFactoryProvider != null;
    this.libraryItemClickHandlerFactoryProvider = libraryItemClickHandlerFactoryProvider;
    assert fileSizeUtilProvider != null;
    this.fileSizeUtilProvider = fileSizeUtilProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
  }

  /**
   * Returns a distinct factory on each call, and all of them share these same provider objects.
   */
  @Override
  public DownloadInfoPopulatorFactory get() {
    return new DownloadInfoPopulatorFactory(
        libraryItemClickHandlerFactoryProvider,
        fileSizeUtilProvider,
        downloadStatusPublisherProvider);
  }

  /**
   * Static helper that returns the Factory interface type and adds no checks beyond the
   * constructor's asserts.
   */
  public static Factory<DownloadInfoPopulatorFactory> create(
      Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider,
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    return new DownloadInfoPopulatorFactory_Factory(
        libraryItemClickHandlerFactoryProvider,
        fileSizeUtilProvider,
        downloadStatusPublisherProvider);
  }
}
