/*
 * Supplies URIParser instances by pulling a value from each of nine providers when get() is called
 * and passing them to WebViewModule.uriParser. The module and the providers are set once in the
 * constructor and never change, and create is a static shortcut for the constructor. get() keeps
 * no result of its own, so each call runs the module method again.
 */
package com.mirivio.android.web;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewModule_UriParserFactory implements Factory<URIParser> {
  /**
   * The module instance whose uriParser method does the actual construction.
   */
  private final WebViewModule module;
  private final Provider<LibrarySyncManager> librarySyncManagerProvider;
  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<UserTracking> userTrackingProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<ActivitiesManager> activitiesManagerProvider;
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider;
  private final Provider<SubscriptionProvider> subscriptionProvider;

  /**
   * The asserts reject a null module or provider only when Java assertions are enabled; otherwise
   * nulls are stored as is.
   */
  public WebViewModule_UriParserFactory(
      WebViewModule module,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<UserProvider> userProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    assert module != null;
    this.module = module;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    assert bookDataContentChangedNotifierProvider != null;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert userTrackingProvider != null;
    this.userTrackingProvider = userTrackingProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert activitiesManagerProvider != null;
    this.activitiesManagerProvider = activitiesManagerProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert rakutenAuthenticatorDelegateProvider != null;
    this.rakutenAuthenticatorDelegateProvider = rakutenAuthenticatorDelegateProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public URIParser get() {
    // Each provider's get() is evaluated in argument order. If the module method returns null,
    // checkNotNull throws a NullPointerException carrying the message below instead of handing the
    // null on.
    return Preconditions.checkNotNull(
        module.uriParser(librarySyncManagerProvider.get(), bookDataContentChangedNotifierProvider.get(), userProvider.get(), userTrackingProvider.get(), analyticsProvider.get(), activitiesManagerProvider.get(), bookHelperProvider.get(), rakutenAuthenticatorDelegateProvider.get(), subscriptionProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns a new factory on every call, with the same arguments in the
   * same order as the constructor.
   */
  public static Factory<URIParser> create(
      WebViewModule module,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<UserProvider> userProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    return new WebViewModule_UriParserFactory(module, librarySyncManagerProvider, bookDataContentChangedNotifierProvider, userProvider, userTrackingProvider, analyticsProvider, activitiesManagerProvider, bookHelperProvider, rakutenAuthenticatorDelegateProvider, subscriptionProvider);
  }
}
