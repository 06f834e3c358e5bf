/*
 * Dagger factory that builds a new BlockingDownloadStatusPublisher on each get() from the supplied
 * publisher Provider.
 */
package com.mirivio.android.download.status;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link BlockingDownloadStatusPublisher}.
 */
public final class BlockingDownloadStatusPublisher_Factory
    implements Factory<BlockingDownloadStatusPublisher> {
  private final Provider<DownloadStatusPublisher> publisherProvider;

  public BlockingDownloadStatusPublisher_Factory(
      Provider<DownloadStatusPublisher> publisherProvider) {
    assert publisherProvider != null;
    this.publisherProvider = publisherProvider;
  }

  @Override
  public BlockingDownloadStatusPublisher get() {
    // The publisher is resolved on every call, and this factory itself caches nothing, so
    // single-instance behaviour depends on how the component wraps it.
    return new BlockingDownloadStatusPublisher(publisherProvider.get());
  }

  public static Factory<BlockingDownloadStatusPublisher> create(
      Provider<DownloadStatusPublisher> publisherProvider) {
    return new BlockingDownloadStatusPublisher_Factory(publisherProvider);
  }
}
