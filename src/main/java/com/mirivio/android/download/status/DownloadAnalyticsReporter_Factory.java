/*
 * Supplies DownloadAnalyticsReporter instances for dependency injection: the constructor stores
 * six javax.inject providers, and each get call pulls one value from every provider and passes
 * them to the DownloadAnalyticsReporter constructor. No reporter is cached here, so whether
 * repeated calls share a reporter or its dependencies depends only on what the providers return.
 * The static create method is a shorthand for the constructor.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadAnalyticsReporter_Factory implements Factory<DownloadAnalyticsReporter> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<IsOnWifiAttr> isOnWifiProvider;

  private final Provider<HasDownloadUrlAttrFactory> hasDownloadUrlAttrFactoryProvider;

  /**
   * The null checks are Java assert statements, so they run only when assertions are enabled;
   * otherwise a null provider is stored and fails later with a NullPointerException inside get.
   */
  public DownloadAnalyticsReporter_Factory(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<IsOnWifiAttr> isOnWifiProvider,
      Provider<HasDownloadUrlAttrFactory> hasDownloadUrlAttrFactoryProvider) {
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    assert isOnWifiProvider != null;
    this.isOnWifiProvider = isOnWifiProvider;
    assert hasDownloadUrlAttrFactoryProvider != null;
    this.hasDownloadUrlAttrFactoryProvider = hasDownloadUrlAttrFactoryProvider;
  }

  @Override
  public DownloadAnalyticsReporter get() {
    // The argument order must match the DownloadAnalyticsReporter constructor parameters, and each
    // provider is queried once per call in the listed order.
    return new DownloadAnalyticsReporter(
        analyticsServiceProvider.get(),
        downloadStatusPublisherProvider.get(),
        contentProvider.get(),
        libraryAnalyticsEventFactoryProvider.get(),
        isOnWifiProvider.get(),
        hasDownloadUrlAttrFactoryProvider.get());
  }

  /**
   * Returns the new factory typed as the Factory interface; it does no caching or checking beyond
   * the constructor's asserts.
   */
  public static Factory<DownloadAnalyticsReporter> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<IsOnWifiAttr> isOnWifiProvider,
      Provider<HasDownloadUrlAttrFactory> hasDownloadUrlAttrFactoryProvider) {
    return new DownloadAnalyticsReporter_Factory(
        analyticsServiceProvider,
        downloadStatusPublisherProvider,
        contentProvider,
        libraryAnalyticsEventFactoryProvider,
        isOnWifiProvider,
        hasDownloadUrlAttrFactoryProvider);
  }
}
