/*
 * Builds ButtonBarContext objects for Dagger. The constructor keeps fourteen providers, one for
 * each dependency. Each get() call asks every provider for a value and passes the values, in a
 * fixed order, to the ButtonBarContext constructor. Because the providers are stored and not their
 * values, each get() builds a new context from whatever each provider returns at that moment.
 * Whether those dependencies are shared or fresh depends on the providers, not on this class. The
 * static create() only calls the constructor.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.content.Context;

import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ButtonBarContext_Factory implements Factory<ButtonBarContext> {
  /**
   * Each field holds a Provider, not a resolved dependency, so nothing is fetched until get()
   * runs. One factory can therefore outlive the lifetime of any single dependency it hands out.
   */
  private final Provider<PriceProvider> priceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<TokenBalance> tokenBalanceProvider;

  private final Provider<TokenSubscription> tokenSubscriptionProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<ZAveUtil> zAveUtilProvider;

  public ButtonBarContext_Factory(
      Provider<PriceProvider> priceProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<TokenBalance> tokenBalanceProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<UserProvider> userProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<ZAveUtil> zAveUtilProvider) {
    // These null checks are Java assert statements, so they only run when assertions are enabled.
    // With assertions off, a null provider is stored silently and only fails with a
    // NullPointerException on the first get().
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert tokenBalanceProvider != null;
    this.tokenBalanceProvider = tokenBalanceProvider;
    assert tokenSubscriptionProvider != null;
    this.tokenSubscriptionProvider = tokenSubscriptionProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert deviceUtilProvider != null;
    this.deviceUtilProvider = deviceUtilProvider;
    assert zAveUtilProvider != null;
    this.zAveUtilProvider = zAveUtilProvider;
  }

  /**
   * Every provider is called once per get(), in the order of the ButtonBarContext constructor
   * parameters. The fourteen parameter types are all distinct, so a swapped argument would not
   * compile. If any provider throws, no context is built and the exception reaches whoever called
   * get().
   */
  @Override
  public ButtonBarContext get() {
    return new ButtonBarContext(
        priceProvider.get(),
        contextProvider.get(),
        subscriptionProvider.get(),
        entitlementsProvider.get(),
        tokenBalanceProvider.get(),
        tokenSubscriptionProvider.get(),
        userProvider.get(),
        ePubUtilProvider.get(),
        downloadStatusPublisherProvider.get(),
        deviceFactoryProvider.get(),
        purchaseHelperProvider.get(),
        bookHelperProvider.get(),
        deviceUtilProvider.get(),
        zAveUtilProvider.get());
  }

  /**
   * Returns the Factory interface rather than the concrete class, so callers depend only on get().
   * Each call creates a separate factory around the same providers.
   */
  public static Factory<ButtonBarContext> create(
      Provider<PriceProvider> priceProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<TokenBalance> tokenBalanceProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<UserProvider> userProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<ZAveUtil> zAveUtilProvider) {  
    return new ButtonBarContext_Factory(
        priceProvider,
        contextProvider,
        subscriptionProvider,
        entitlementsProvider,
        tokenBalanceProvider,
        tokenSubscriptionProvider,
        userProvider,
        ePubUtilProvider,
        downloadStatusPublisherProvider,
        deviceFactoryProvider,
        purchaseHelperProvider,
        bookHelperProvider,
        deviceUtilProvider,
        zAveUtilProvider);
  }
}
