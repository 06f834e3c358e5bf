/*
 * Supplies LibraryContentAnalyticsHandler instances to Dagger through six providers, one for each
 * constructor argument. Each get() pulls a value from every provider and constructs a new handler.
 * The arguments follow the constructor's order: analytics service, content provider, page-view
 * tracker, Wi-Fi attribute, book-size factory and event factory. The handler's constructor is
 * package-private, so this factory must stay in the same package.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public  final class LibraryContentAnalyticsHandler_Factory implements Factory<LibraryContentAnalyticsHandler> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Holds a Provider of SaxLiveContentProvider despite the shorter name; get() is called on it to
   * obtain the actual content provider.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<PageViewTracker> pageViewTrackerProvider;

  private final Provider<IsOnWifiAttr> isOnWifiAttrProvider;

  private final Provider<BookSizeAttrFactory> bookSizeAttrProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  /**
   * The null checks are assertions, so they only run when assertions are enabled. Otherwise a null
   * provider is accepted and surfaces as a NullPointerException inside get().
   */
  public LibraryContentAnalyticsHandler_Factory(Provider<AnalyticsService> analyticsServiceProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<PageViewTracker> pageViewTrackerProvider, Provider<IsOnWifiAttr> isOnWifiAttrProvider, Provider<BookSizeAttrFactory> bookSizeAttrProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {  
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert pageViewTrackerProvider != null;
    this.pageViewTrackerProvider = pageViewTrackerProvider;
    assert isOnWifiAttrProvider != null;
    this.isOnWifiAttrProvider = isOnWifiAttrProvider;
    assert bookSizeAttrProvider != null;
    this.bookSizeAttrProvider = bookSizeAttrProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
  }

  /**
   * No caching happens here: each call creates a new handler and queries the providers in
   * constructor-argument order.
   */
  @Override public LibraryContentAnalyticsHandler get() {  
    return new LibraryContentAnalyticsHandler(analyticsServiceProvider.get(), contentProvider.get(), pageViewTrackerProvider.get(), isOnWifiAttrProvider.get(), bookSizeAttrProvider.get(), libraryAnalyticsEventFactoryProvider.get());
  }

  /**
   * Static shortcut for the constructor, with the result typed as the Factory interface.
   */
  public static Factory<LibraryContentAnalyticsHandler> create(Provider<AnalyticsService> analyticsServiceProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<PageViewTracker> pageViewTrackerProvider, Provider<IsOnWifiAttr> isOnWifiAttrProvider, Provider<BookSizeAttrFactory> bookSizeAttrProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {  
    return new LibraryContentAnalyticsHandler_Factory(analyticsServiceProvider, contentProvider, pageViewTrackerProvider, isOnWifiAttrProvider, bookSizeAttrProvider, libraryAnalyticsEventFactoryProvider);
  }
}
