/*
 * Implements dagger.internal.Factory for AnalyticsService. Twelve javax.inject.Provider objects
 * are stored once, through the constructor or create(), and every get() asks each of them for a
 * value and passes the twelve values to the AnalyticsService constructor. The factory keeps no
 * AnalyticsService of its own, so each get() constructs a new one. Whether that object's
 * dependencies are new or shared depends only on what each stored provider returns. The providers
 * are final and are set before any get(), so calls to get() need no particular order among
 * themselves.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Final, so a subclass cannot override get(). The dependencies it binds change only by passing
 * other providers into create() or the constructor.
 */
public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  /**
   * Each field is the source of one AnalyticsService constructor argument. The twelve fields map
   * one to one, in the same order, onto the arguments built in get().
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<TagsProvider> tagsProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<GaDimensions> gaDimensionsProvider;

  private final Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private final Provider<AnalyticsOptInWhitelist> whitelistProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public AnalyticsService_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<TagsProvider> tagsProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GaDimensions> gaDimensionsProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<AnalyticsOptInWhitelist> whitelistProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // An assert checks only when the runtime has assertions enabled. Without them a null provider
    // is stored without complaint and shows up as a NullPointerException at the first get() that
    // reaches it.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert tagsProvider != null;
    this.tagsProvider = tagsProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert deviceUtilProvider != null;
    this.deviceUtilProvider = deviceUtilProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert gaDimensionsProvider != null;
    this.gaDimensionsProvider = gaDimensionsProvider;
    assert bigDataAnalyticsEventFactoryProvider != null;
    this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
    assert whitelistProvider != null;
    this.whitelistProvider = whitelistProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public AnalyticsService get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, from
    // contentProvider to deviceFactoryProvider. A provider that throws stops construction, and no
    // AnalyticsService is returned.
    return new AnalyticsService(
        contentProvider.get(),
        subscriptionProvider.get(),
        tagsProvider.get(),
        entitlementsProvider.get(),
        debugPrefsProvider.get(),
        userProvider.get(),
        deviceUtilProvider.get(),
        analyticsHelperProvider.get(),
        gaDimensionsProvider.get(),
        bigDataAnalyticsEventFactoryProvider.get(),
        whitelistProvider.get(),
        deviceFactoryProvider.get());
  }

  /**
   * Gives the same result as the constructor but is typed as the Factory interface. Callers can
   * hold a Factory<AnalyticsService> without naming this class.
   */
  public static Factory<AnalyticsService> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<TagsProvider> tagsProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GaDimensions> gaDimensionsProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<AnalyticsOptInWhitelist> whitelistProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // Forwards the providers unresolved. Nothing is asked of them until get() runs, so the factory
    // can be built before any dependency can be.
    return new AnalyticsService_Factory(
        contentProvider,
        subscriptionProvider,
        tagsProvider,
        entitlementsProvider,
        debugPrefsProvider,
        userProvider,
        deviceUtilProvider,
        analyticsHelperProvider,
        gaDimensionsProvider,
        bigDataAnalyticsEventFactoryProvider,
        whitelistProvider,
        deviceFactoryProvider);
  }
}
