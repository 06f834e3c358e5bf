/*
 * Creates a new FailedDownloadValidation on each get() call, wrapping its one provider with
 * ProviderOfLazy so the publisher is looked up only when validate runs.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.download.status.DownloadStatusPublisher;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class FailedDownloadValidation_Factory implements Factory<FailedDownloadValidation> {
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  public FailedDownloadValidation_Factory(
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    // Plain assert, checked only when assertions are enabled.
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
  }

  @Override
  public FailedDownloadValidation get() {
    return new FailedDownloadValidation(ProviderOfLazy.create(downloadStatusPublisherProvider));
  }

  public static Factory<FailedDownloadValidation> create(
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    return new FailedDownloadValidation_Factory(downloadStatusPublisherProvider);
  }
}
