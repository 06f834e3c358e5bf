/*
 * Builds DownloadConnectivity for Dagger. Unlike PartDownloadFactory_Factory, get resolves all
 * three providers at once and passes the resulting instances to the constructor. Each get call
 * constructs a new object. Any single-instance behaviour implied by the @Singleton annotation on
 * DownloadConnectivity comes from whatever holds this factory, not from this class.
 */
package com.mirivio.android.download.connectivity;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadConnectivity_Factory implements Factory<DownloadConnectivity> {
  private final Provider<ConnectivityReceiver> connectivityReceiverProvider;

  private final Provider<DownloadStatusPublisher> statusPublisherProvider;

  private final Provider<NewDownloadManager> downloadManagerProvider;

  public DownloadConnectivity_Factory(
      Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<DownloadStatusPublisher> statusPublisherProvider,
      Provider<NewDownloadManager> downloadManagerProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert connectivityReceiverProvider != null;
    this.connectivityReceiverProvider = connectivityReceiverProvider;
    assert statusPublisherProvider != null;
    this.statusPublisherProvider = statusPublisherProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DownloadConnectivity get() {
    // The providers are called in constructor-parameter order: receiver, status publisher, then
    // download manager.
    return new DownloadConnectivity(connectivityReceiverProvider.get(), statusPublisherProvider.get(), downloadManagerProvider.get());
  }

  /**
   * Static shorthand for the constructor with the same checks.
   */
  public static Factory<DownloadConnectivity> create(
      Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<DownloadStatusPublisher> statusPublisherProvider,
      Provider<NewDownloadManager> downloadManagerProvider) {
    return new DownloadConnectivity_Factory(connectivityReceiverProvider, statusPublisherProvider, downloadManagerProvider);
  }
}
