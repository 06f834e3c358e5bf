/*
 * Dagger factory that builds MarkAsFinishedPopulator from five providers. It resolves each
 * provider on every get call, so each call yields a new populator built from whatever values the
 * providers return at that moment. The static create method wires the providers into a new
 * factory.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAsFinishedPopulator_Factory implements Factory<MarkAsFinishedPopulator> {
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<Context> contextProvider;

  public MarkAsFinishedPopulator_Factory(
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<Context> contextProvider) {
    // Checked only when JVM assertions are enabled; with them off, a null provider is stored and
    // fails with a NullPointerException on the first get.
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MarkAsFinishedPopulator get() {
    // Provider values are fetched in parameter order on each call; a provider that creates objects
    // on get gives this populator its own instance.
    return new MarkAsFinishedPopulator(
        downloadStatusPublisherProvider.get(),
        bookHelperProvider.get(),
        analyticsProvider.get(),
        deviceFactoryProvider.get(),
        contextProvider.get());
  }

  public static Factory<MarkAsFinishedPopulator> create(
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<Context> contextProvider) {
    return new MarkAsFinishedPopulator_Factory(
        downloadStatusPublisherProvider,
        bookHelperProvider,
        analyticsProvider,
        deviceFactoryProvider,
        contextProvider);
  }
}
