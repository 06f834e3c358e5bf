/*
 * Supplies FileTransferStatusPublisher objects that need no dependencies, so one shared stateless
 * factory serves every caller.
 */
package com.mirivio.android.storage.filetransfer.status;

import dagger.internal.Factory;

public final class FileTransferStatusPublisher_Factory implements Factory<FileTransferStatusPublisher> {
  private static final FileTransferStatusPublisher_Factory INSTANCE = new FileTransferStatusPublisher_Factory();

  @Override
  public FileTransferStatusPublisher get() {
    // Each call returns a new publisher.
    return new FileTransferStatusPublisher();
  }

  public static Factory<FileTransferStatusPublisher> create() {
    return INSTANCE;
  }
}
