/*
 * Supplies AnalyticsHelper instances to Dagger from four stored providers. Each get() call builds
 * a new helper, and create() is a static shorthand for the constructor.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelper_Factory implements Factory<AnalyticsHelper> {
  private final Provider<SubscriptionProvider> subscriptionProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<ConnectionUtil> connectionUtilProvider;
  private final Provider<SaxLiveContentProvider> contentProvider;

  public AnalyticsHelper_Factory(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<UserProvider> userProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider) {  
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null is stored as given.
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  @Override
  public AnalyticsHelper get() {    
    // DoubleCheck.lazy wraps the subscription and content providers, so each is asked for an
    // instance only when the helper first calls get() on it, and that instance is then cached. The
    // user provider and connection utility are requested at once.
    return new AnalyticsHelper(
        DoubleCheck.lazy(subscriptionProvider),
        userProvider.get(),
        connectionUtilProvider.get(),
        DoubleCheck.lazy(contentProvider));
  }

  public static Factory<AnalyticsHelper> create(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<UserProvider> userProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider) {  
    return new AnalyticsHelper_Factory(subscriptionProvider, userProvider, connectionUtilProvider, contentProvider);
  }
}
