/*
 * Supplies seven dependencies to a BannersContext after it has been constructed. It keeps one
 * Provider per dependency, captured when it is built. On each injectMembers call it asks every
 * Provider for a value and assigns it directly to the matching field of the instance. For those
 * assignments to compile, the target fields in BannersContext must not be private. create is a
 * static factory that only forwards its arguments to the constructor.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannersContext_MembersInjector implements MembersInjector<BannersContext> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<PurchaseHelper> mPurchaseHelperProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  private final Provider<TokenSubscription> mTokenSubscriptionProvider;

  private final Provider<TokenBalance> mTokenBalanceProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  public BannersContext_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<UserProvider> mUserProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<TokenSubscription> mTokenSubscriptionProvider,
      Provider<TokenBalance> mTokenBalanceProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider) {
    // These asserts run only when Java assertions are enabled. Without them, a null Provider is
    // stored silently and fails later with a NullPointerException at its get() call inside
    // injectMembers.
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mTokenSubscriptionProvider != null;
    this.mTokenSubscriptionProvider = mTokenSubscriptionProvider;
    assert mTokenBalanceProvider != null;
    this.mTokenBalanceProvider = mTokenBalanceProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static MembersInjector<BannersContext> create(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<UserProvider> mUserProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<TokenSubscription> mTokenSubscriptionProvider,
      Provider<TokenBalance> mTokenBalanceProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider) {
    return new BannersContext_MembersInjector(
        mSubscriptionProvider,
        mPurchaseHelperProvider,
        mUserProvider,
        mDeviceFactoryProvider,
        mTokenSubscriptionProvider,
        mTokenBalanceProvider,
        mEntitlementsProvider);
  }

  @Override
  public void injectMembers(BannersContext instance) {
    // Rejects a null target up front with a descriptive message rather than failing at the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per field on every injection. Whether repeated injections share objects
    // therefore depends on the binding behind each Provider, not on this class.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mTokenSubscription = mTokenSubscriptionProvider.get();
    instance.mTokenBalance = mTokenBalanceProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }
}
