/*
 * Builds a NextBookInSeriesDownloadManager from two providers. Each get call resolves a
 * NewDownloadManager and a DownloadStatusPublisher from their providers and passes them to the
 * manager's constructor, so every call returns a newly constructed manager. create is a static
 * shortcut to the constructor.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextBookInSeriesDownloadManager_Factory implements Factory<NextBookInSeriesDownloadManager> {
  private final Provider<NewDownloadManager> newDownloadManagerProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  public NextBookInSeriesDownloadManager_Factory(
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    // These asserts check only when assertions are enabled.
    assert newDownloadManagerProvider != null;
    this.newDownloadManagerProvider = newDownloadManagerProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
  }

  @Override
  public NextBookInSeriesDownloadManager get() {
    // The two dependencies are resolved left to right, the download manager before the status
    // publisher.
    return new NextBookInSeriesDownloadManager(newDownloadManagerProvider.get(), downloadStatusPublisherProvider.get());
  }

  public static Factory<NextBookInSeriesDownloadManager> create(
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    return new NextBookInSeriesDownloadManager_Factory(newDownloadManagerProvider, downloadStatusPublisherProvider);
  }
}
