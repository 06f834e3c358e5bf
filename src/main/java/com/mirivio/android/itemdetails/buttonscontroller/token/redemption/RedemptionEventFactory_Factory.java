/*
 * Dagger Factory that produces RedemptionEventFactory instances. It holds five providers and
 * passes them on without calling get on any of them, so none of the analytics or tracking
 * dependencies are fetched until RedemptionEventFactory.create is called. The static create method
 * and the constructor do the same job, and each get call builds a new RedemptionEventFactory that
 * shares the same providers.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedemptionEventFactory_Factory implements Factory<RedemptionEventFactory> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider;

  private final Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider;

  private final Provider<UserTracking> userTrackingProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  public RedemptionEventFactory_Factory(
      Provider<AnalyticsService> serviceProvider,
      Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider,
      Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    // These asserts only run with assertions enabled. When they are disabled, a null provider is
    // still rejected once get builds a RedemptionEventFactory, because its constructor checks each
    // one.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert subscriptionExpiredAttrProvider != null;
    this.subscriptionExpiredAttrProvider = subscriptionExpiredAttrProvider;
    assert hasEnoughTokensAttrProvider != null;
    this.hasEnoughTokensAttrProvider = hasEnoughTokensAttrProvider;
    assert userTrackingProvider != null;
    this.userTrackingProvider = userTrackingProvider;
    assert audiobooksAnalyticsEventFactoryProvider != null;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  @Override
  public RedemptionEventFactory get() {
    // Argument order must match RedemptionEventFactory's constructor, which takes the audiobook
    // event factory provider last even though that class declares its field second.
    return new RedemptionEventFactory(
        serviceProvider,
        subscriptionExpiredAttrProvider,
        hasEnoughTokensAttrProvider,
        userTrackingProvider,
        audiobooksAnalyticsEventFactoryProvider);
  }

  /**
   * Returns a fresh factory on every call, unlike CrossSellErrorHandler_Factory.create, which
   * hands back one shared instance.
   */
  public static Factory<RedemptionEventFactory> create(
      Provider<AnalyticsService> serviceProvider,
      Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider,
      Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    return new RedemptionEventFactory_Factory(
        serviceProvider,
        subscriptionExpiredAttrProvider,
        hasEnoughTokensAttrProvider,
        userTrackingProvider,
        audiobooksAnalyticsEventFactoryProvider);
  }
}
