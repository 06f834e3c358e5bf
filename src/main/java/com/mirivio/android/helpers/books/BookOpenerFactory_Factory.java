/*
 * Implements Dagger's Factory so the injection graph can obtain BookOpenerFactory instances. It
 * keeps the eight providers passed to its constructor or to the static create(). On each get() it
 * hands them, unchanged and in the same order, to a new BookOpenerFactory; it resolves no value
 * and caches nothing.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookOpenerFactory_Factory implements Factory<BookOpenerFactory> {
  private final Provider<EPubUtil> ePubUtilProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Navigation> navigationProvider;
  /**
   * subscriptionProvider and bookmarkProvider hold Provider objects, not the services themselves,
   * like the other fields.
   */
  private final Provider<SubscriptionProvider> subscriptionProvider;
  private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;
  private final Provider<LibrarySyncManager> librarySyncManagerProvider;
  private final Provider<BookmarkProvider> bookmarkProvider;
  private final Provider<PurchaseHelper> purchaseHelperProvider;

  public BookOpenerFactory_Factory(
      Provider<EPubUtil> ePubUtilProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Navigation> navigationProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<PurchaseHelper> purchaseHelperProvider) {
    // These asserts check only when Java assertions are enabled. Otherwise a null provider is
    // stored and later rejected by BookOpenerFactory's checkNotNull, which reports the index of
    // its own parameter.
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert subscriptionDialogContextFactoryProvider != null;
    this.subscriptionDialogContextFactoryProvider = subscriptionDialogContextFactoryProvider;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
  }

  /**
   * Each call returns a new BookOpenerFactory, and nothing is reused between calls.
   */
  @Override
  public BookOpenerFactory get() {  
    return new BookOpenerFactory(
        ePubUtilProvider,
        analyticsProvider,
        navigationProvider,
        subscriptionProvider,
        subscriptionDialogContextFactoryProvider,
        librarySyncManagerProvider,
        bookmarkProvider,
        purchaseHelperProvider);
  }

  /**
   * Behaves like calling the constructor, but returns the Factory interface type, so callers
   * depend only on get().
   */
  public static Factory<BookOpenerFactory> create(
      Provider<EPubUtil> ePubUtilProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Navigation> navigationProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<PurchaseHelper> purchaseHelperProvider) {  
    return new BookOpenerFactory_Factory(
        ePubUtilProvider,
        analyticsProvider,
        navigationProvider,
        subscriptionProvider,
        subscriptionDialogContextFactoryProvider,
        librarySyncManagerProvider,
        bookmarkProvider,
        purchaseHelperProvider);
  }
}
