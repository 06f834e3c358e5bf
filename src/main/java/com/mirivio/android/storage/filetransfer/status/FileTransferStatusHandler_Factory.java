/*
 * Creates FileTransferStatusHandler objects, each wired to the FileTransferStatusPublisher that
 * the stored provider returns at the moment get() is called.
 */
package com.mirivio.android.storage.filetransfer.status;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferStatusHandler_Factory implements Factory<FileTransferStatusHandler> {
  private final Provider<FileTransferStatusPublisher> statusPublisherProvider;

  public FileTransferStatusHandler_Factory(
      Provider<FileTransferStatusPublisher> statusPublisherProvider) {  
    assert statusPublisherProvider != null;
    this.statusPublisherProvider = statusPublisherProvider;
  }

  @Override
  public FileTransferStatusHandler get() {
    // Whether handlers share one publisher depends on the provider's scoping, since each call asks
    // it again.
    return new FileTransferStatusHandler(statusPublisherProvider.get());
  }

  public static Factory<FileTransferStatusHandler> create(
      Provider<FileTransferStatusPublisher> statusPublisherProvider) {
    return new FileTransferStatusHandler_Factory(statusPublisherProvider);
  }
}
