/*
 * Assigns the eight injected fields of VolumeContextMenuDelegate from Provider instances held
 * since construction. The create method is a static factory that takes the same arguments as the
 * constructor. Each injectMembers call asks every provider for a value. Whether two delegates
 * share a helper therefore depends on how each provider is scoped.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VolumeContextMenuDelegate_MembersInjector implements MembersInjector<VolumeContextMenuDelegate> {
  private final Provider<PurchaseHelper> mPurchaseHelperProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<PriceProvider> mPriceProvider;
  private final Provider<PageViewTracker> mPageViewTrackerProvider;
  private final Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider;

  public VolumeContextMenuDelegate_MembersInjector(Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<Navigation> mNavigationProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<PriceProvider> mPriceProvider, Provider<PageViewTracker> mPageViewTrackerProvider, Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider) {  
    // These assert statements only run when Java assertions are enabled. Otherwise a null provider
    // is stored as given and fails with a NullPointerException at the first injectMembers call.
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mPriceProvider != null;
    this.mPriceProvider = mPriceProvider;
    assert mPageViewTrackerProvider != null;
    this.mPageViewTrackerProvider = mPageViewTrackerProvider;
    assert mLibraryAnalyticsEventFactoryProvider != null;
    this.mLibraryAnalyticsEventFactoryProvider = mLibraryAnalyticsEventFactoryProvider;
  }

  /**
   * Forwards its arguments unchanged and in the same order to the constructor. Callers must keep
   * that order, since each position is bound to one field.
   */
  public static MembersInjector<VolumeContextMenuDelegate> create(Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<UserProvider> mUserProvider, Provider<Analytics> mAnalyticsProvider, Provider<Navigation> mNavigationProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<PriceProvider> mPriceProvider, Provider<PageViewTracker> mPageViewTrackerProvider, Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider) {  
      return new VolumeContextMenuDelegate_MembersInjector(mPurchaseHelperProvider, mUserProvider, mAnalyticsProvider, mNavigationProvider, mDeviceFactoryProvider, mPriceProvider, mPageViewTrackerProvider, mLibraryAnalyticsEventFactoryProvider);
  }

  @Override
  public void injectMembers(VolumeContextMenuDelegate instance) {
    // The explicit check gives a clear message instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is written directly from a fresh get() on its provider. This works because the
    // delegate's fields are package-private and this class is in the same package.
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
    instance.mPageViewTracker = mPageViewTrackerProvider.get();
    instance.mLibraryAnalyticsEventFactory = mLibraryAnalyticsEventFactoryProvider.get();
  }
}
