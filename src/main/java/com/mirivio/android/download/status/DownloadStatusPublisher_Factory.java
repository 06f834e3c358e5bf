/*
 * Dagger factory for DownloadStatusPublisher: it keeps three providers and on each get call
 * constructs a new publisher from their current values, passing the queue processor, the progress
 * fetcher and the content provider in constructor order. This class does not cache a publisher.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import io.reactivex.processors.FlowableProcessor;

import javax.inject.Provider;

public final class DownloadStatusPublisher_Factory implements Factory<DownloadStatusPublisher> {
  private final Provider<FlowableProcessor<DownloadEvent>> queueEventsProvider;

  private final Provider<CurrentDownloadProgressFetcher> progressCalculatorProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  public DownloadStatusPublisher_Factory(
      Provider<FlowableProcessor<DownloadEvent>> queueEventsProvider,
      Provider<CurrentDownloadProgressFetcher> progressCalculatorProvider,
      Provider<SaxLiveContentProvider> contentProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider is kept until get
    // dereferences it.
    assert queueEventsProvider != null;
    this.queueEventsProvider = queueEventsProvider;
    assert progressCalculatorProvider != null;
    this.progressCalculatorProvider = progressCalculatorProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  @Override
  public DownloadStatusPublisher get() {
    return new DownloadStatusPublisher(
        queueEventsProvider.get(), progressCalculatorProvider.get(), contentProvider.get());
  }

  /**
   * Static shorthand for the constructor, typed as the Factory interface.
   */
  public static Factory<DownloadStatusPublisher> create(
      Provider<FlowableProcessor<DownloadEvent>> queueEventsProvider,
      Provider<CurrentDownloadProgressFetcher> progressCalculatorProvider,
      Provider<SaxLiveContentProvider> contentProvider) {
    return new DownloadStatusPublisher_Factory(
        queueEventsProvider, progressCalculatorProvider, contentProvider);
  }
}
