/*
 * Dagger Factory that produces ButtonClickListenerFactoryFactory from fourteen Providers. The
 * static create method wraps the Providers in a new instance of this class. Each get() call then
 * constructs a new ButtonClickListenerFactoryFactory, handing over the same Provider objects
 * rather than values taken from them. As a result, no service is resolved until
 * ButtonClickListenerFactoryFactory.create runs.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so a Dagger component can call get() wherever a
 * ButtonClickListenerFactoryFactory is needed.
 */
public final class ButtonClickListenerFactoryFactory_Factory implements Factory<ButtonClickListenerFactoryFactory> {
  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ContentOpener> contentOpenerProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  /**
   * Despite the shorter names, priceProvider and userProvider hold Providers like every other
   * field and feed constructor positions 6 and 7.
   */
  private final Provider<PriceProvider> priceProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<UserTracking> userTrackingProvider;

  private final Provider<RedemptionDialogsFactory> redemptionDialogsProvider;

  private final Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider;

  private final Provider<RedemptionEventFactory> redemptionEventProvider;

  private final Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider;

  private final Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider;

  private final Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider;

  /**
   * The assert statements run only when Java assertions are enabled. When they are disabled, a
   * null Provider is stored here and later rejected by the ButtonClickListenerFactoryFactory
   * constructor's check, which names its index.
   */
  public ButtonClickListenerFactoryFactory_Factory(Provider<BookHelper> bookHelperProvider,
      Provider<Analytics> analyticsProvider, Provider<ContentOpener> contentOpenerProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProvider,
      Provider<UserProvider> userProvider, Provider<UserTracking> userTrackingProvider,
      Provider<RedemptionDialogsFactory> redemptionDialogsProvider,
      Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider,
      Provider<RedemptionEventFactory> redemptionEventProvider,
      Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider,
      Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider,
      Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider) {
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert contentOpenerProvider != null;
    this.contentOpenerProvider = contentOpenerProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert userTrackingProvider != null;
    this.userTrackingProvider = userTrackingProvider;
    assert redemptionDialogsProvider != null;
    this.redemptionDialogsProvider = redemptionDialogsProvider;
    assert audiobookTransactionProvider != null;
    this.audiobookTransactionProvider = audiobookTransactionProvider;
    assert redemptionEventProvider != null;
    this.redemptionEventProvider = redemptionEventProvider;
    assert getMoreCreditsEventProvider != null;
    this.getMoreCreditsEventProvider = getMoreCreditsEventProvider;
    assert subscribeEventFactoryProvider != null;
    this.subscribeEventFactoryProvider = subscribeEventFactoryProvider;
    assert renewEventFactoryProvider != null;
    this.renewEventFactoryProvider = renewEventFactoryProvider;
  }

  /**
   * Nothing is cached, so every call returns a new instance sharing the same fourteen Providers.
   * The argument order must follow the target constructor; because every Provider type differs, a
   * swapped pair does not compile.
   */
  @Override
  public ButtonClickListenerFactoryFactory get() {
    // Passes the Provider objects themselves, never their get() results, which keeps service
    // resolution deferred to the button factory's create.
    return new ButtonClickListenerFactoryFactory(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProvider, userProvider, userTrackingProvider, redemptionDialogsProvider, audiobookTransactionProvider, redemptionEventProvider, getMoreCreditsEventProvider, subscribeEventFactoryProvider, renewEventFactoryProvider);
  }

  /**
   * Static entry point equivalent to the public constructor, returning the instance as the Factory
   * interface so callers depend only on get().
   */
  public static Factory<ButtonClickListenerFactoryFactory> create(
      Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider,
      Provider<ContentOpener> contentOpenerProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProvider,
      Provider<UserProvider> userProvider, Provider<UserTracking> userTrackingProvider,
      Provider<RedemptionDialogsFactory> redemptionDialogsProvider,
      Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider,
      Provider<RedemptionEventFactory> redemptionEventProvider,
      Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider,
      Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider,
      Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider) {
    // Creates a new wrapper per call, and the same assert-or-later-check rules for null Providers
    // apply here.
    return new ButtonClickListenerFactoryFactory_Factory(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProvider, userProvider, userTrackingProvider, redemptionDialogsProvider, audiobookTransactionProvider, redemptionEventProvider, getMoreCreditsEventProvider, subscribeEventFactoryProvider, renewEventFactoryProvider);
  }
}
