/*
 * Builds a DownloadNotificationPresenter from a download status publisher, the content provider, a
 * DownloadEventCounts and a DownloadNotificationView. Each is read from its provider on every get
 * call.
 */
package com.mirivio.android.download.notifications;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadNotificationPresenter_Factory implements Factory<DownloadNotificationPresenter> {
  private final Provider<DownloadStatusPublisher> statusPublisherProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  /**
   * Read once per presenter. If the binding is the plain DownloadEventCounts factory, each
   * presenter starts with its own counts object.
   */
  private final Provider<DownloadEventCounts> downloadEventCountsProvider;

  private final Provider<DownloadNotificationView> viewProvider;

  public DownloadNotificationPresenter_Factory(
      Provider<DownloadStatusPublisher> statusPublisherProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DownloadEventCounts> downloadEventCountsProvider,
      Provider<DownloadNotificationView> viewProvider) {
    assert statusPublisherProvider != null;
    this.statusPublisherProvider = statusPublisherProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert downloadEventCountsProvider != null;
    this.downloadEventCountsProvider = downloadEventCountsProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public DownloadNotificationPresenter get() {
    // The four arguments follow the constructor's order. The providers are not read until this
    // call, so nothing is built while the factory is only being wired.
    return new DownloadNotificationPresenter(
        statusPublisherProvider.get(),
        contentProvider.get(),
        downloadEventCountsProvider.get(),
        viewProvider.get());
  }

  public static Factory<DownloadNotificationPresenter> create(
      Provider<DownloadStatusPublisher> statusPublisherProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DownloadEventCounts> downloadEventCountsProvider,
      Provider<DownloadNotificationView> viewProvider) {
    // Each call makes a new factory holding the given providers; none of them is read here.
    return new DownloadNotificationPresenter_Factory(
        statusPublisherProvider,
        contentProvider,
        downloadEventCountsProvider,
        viewProvider);
  }
}
