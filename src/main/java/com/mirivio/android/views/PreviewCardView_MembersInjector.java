/*
 * A Dagger members injector for PreviewCardView. It holds one Provider per @Inject field and
 * writes a provided value into each field when injectMembers runs. The static create method takes
 * the six providers; the constructor's asserts reject null providers only when JVM assertions are
 * enabled. Each injectMembers call asks every provider once, so whether instances are shared
 * depends on how each provider is scoped.
 */
package com.mirivio.android.views;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewCardView_MembersInjector implements MembersInjector<PreviewCardView> {
  private final Provider<PurchaseHelper> mPurchaseHelperProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<EntitlementsProvider> mEntitlementsProvider;
  private final Provider<PriceProvider> mPriceProvider;
  private final Provider<BuyStringFactory> mBuyStringProvider;

  public PreviewCardView_MembersInjector(Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<Analytics> mAnalyticsProvider, Provider<UserProvider> mUserProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<PriceProvider> mPriceProvider, Provider<BuyStringFactory> mBuyStringProvider) {
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mPriceProvider != null;
    this.mPriceProvider = mPriceProvider;
    assert mBuyStringProvider != null;
    this.mBuyStringProvider = mBuyStringProvider;
  }

  public static MembersInjector<PreviewCardView> create(Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<Analytics> mAnalyticsProvider, Provider<UserProvider> mUserProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<PriceProvider> mPriceProvider, Provider<BuyStringFactory> mBuyStringProvider) {  
      return new PreviewCardView_MembersInjector(mPurchaseHelperProvider, mAnalyticsProvider, mUserProvider, mEntitlementsProvider, mPriceProvider, mBuyStringProvider);
  }

  @Override
  public void injectMembers(PreviewCardView instance) {
    // A null target fails here with a clear message, rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called per injection, so a provider may return a new or a cached instance.
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
    instance.mBuyString = mBuyStringProvider.get();
  }
}
