/*
 * Supplies DownloadButtonAnalyticsHandler instances to Dagger by holding one Provider for each
 * constructor dependency. On each get() it asks every provider for a value and passes the values
 * to the handler's constructor in this order: service, event factory, Wi-Fi attribute, book-size
 * factory. The static create method is just another route to the same constructor.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public  final class DownloadButtonAnalyticsHandler_Factory implements Factory<DownloadButtonAnalyticsHandler> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<IsOnWifiAttr> isOnWifiProvider;

  private final Provider<BookSizeAttrFactory> bookSizeProvider;

  /**
   * The null checks are Java assertions, so they only run when assertions are enabled. Without
   * them a null provider is stored and fails with a NullPointerException the first time get() uses
   * it.
   */
  public DownloadButtonAnalyticsHandler_Factory(Provider<AnalyticsService> serviceProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider, Provider<IsOnWifiAttr> isOnWifiProvider, Provider<BookSizeAttrFactory> bookSizeProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    assert isOnWifiProvider != null;
    this.isOnWifiProvider = isOnWifiProvider;
    assert bookSizeProvider != null;
    this.bookSizeProvider = bookSizeProvider;
  }

  /**
   * Builds a new handler on every call. Whether the dependencies are shared between handlers
   * depends on each provider, not on this factory.
   */
  @Override public DownloadButtonAnalyticsHandler get() {  
    return new DownloadButtonAnalyticsHandler(serviceProvider.get(), libraryAnalyticsEventFactoryProvider.get(), isOnWifiProvider.get(), bookSizeProvider.get());
  }

  /**
   * Same as calling the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<DownloadButtonAnalyticsHandler> create(Provider<AnalyticsService> serviceProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider, Provider<IsOnWifiAttr> isOnWifiProvider, Provider<BookSizeAttrFactory> bookSizeProvider) {  
    return new DownloadButtonAnalyticsHandler_Factory(serviceProvider, libraryAnalyticsEventFactoryProvider, isOnWifiProvider, bookSizeProvider);
  }
}
