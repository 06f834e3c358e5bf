/*
 * Wires a FileTransferNotificationPresenter to its two collaborators, a
 * FileTransferStatusPublisher and a FileTransferNotificationView. Each get() calls both providers
 * and passes the results to the constructor.
 */
package com.mirivio.android.storage.filetransfer.notification;

import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferNotificationPresenter_Factory implements Factory<FileTransferNotificationPresenter> {
  private final Provider<FileTransferStatusPublisher> statusPublisherProvider;

  private final Provider<FileTransferNotificationView> viewProvider;

  public FileTransferNotificationPresenter_Factory(
      Provider<FileTransferStatusPublisher> statusPublisherProvider,
      Provider<FileTransferNotificationView> viewProvider) {
    assert statusPublisherProvider != null;
    this.statusPublisherProvider = statusPublisherProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public FileTransferNotificationPresenter get() {
    // Each call returns a new presenter. It shares its publisher or view with other presenters
    // only if the matching provider returns a shared instance.
    return new FileTransferNotificationPresenter(
        statusPublisherProvider.get(), viewProvider.get());
  }

  public static Factory<FileTransferNotificationPresenter> create(
      Provider<FileTransferStatusPublisher> statusPublisherProvider,
      Provider<FileTransferNotificationView> viewProvider) {
    return new FileTransferNotificationPresenter_Factory(statusPublisherProvider, viewProvider);
  }
}
