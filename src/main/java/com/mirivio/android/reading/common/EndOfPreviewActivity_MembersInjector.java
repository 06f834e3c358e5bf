/*
 * Dagger member injector that fills the fields of an EndOfPreviewActivity from eighteen Providers.
 * The constructor, or the static create factory, stores the Providers, and nothing is resolved
 * until injectMembers runs. injectMembers handles the providers in two groups. The first seven are
 * handed, as Provider objects, to static helpers of a shared injector class, so those helpers
 * decide when get() is called. The other eleven are resolved with get() and written straight into
 * package-visible fields of the activity.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The instance keeps no state besides the final Provider fields, so one injector can serve any
 * number of activities, one injectMembers call each.
 */
public final class EndOfPreviewActivity_MembersInjector implements MembersInjector<EndOfPreviewActivity> {
  /**
   * Each field holds a Provider rather than a value, so the dependency is looked up again on every
   * injection; whether that yields a shared or a fresh object depends on how the binding is
   * scoped.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier>
      mRemovableStorageMountingNotifierProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<PurchaseHelper> mPurchaseHelperProvider;
  private final Provider<ImageProvider> mImageProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<DeviceUtil> mDeviceUtilProvider;
  private final Provider<ImageConfigFactory> mImageConfigFactoryProvider;
  private final Provider<ImageDirectory> mImageDirectoryProvider;
  private final Provider<ActivitiesManager> mActivitiesManagerProvider;
  private final Provider<PriceProvider> mPriceProvider;
  private final Provider<EndOfPreviewPresenter> mEndOfPreviewPresenterProvider;

  /**
   * Parameter order is fixed and is repeated exactly by create. The asserts only run when the JVM
   * has assertions enabled; otherwise a null Provider is stored as is and fails only later, when
   * injectMembers uses it.
   */
  public EndOfPreviewActivity_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<ImageProvider> mImageProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<ImageConfigFactory> mImageConfigFactoryProvider,
      Provider<ImageDirectory> mImageDirectoryProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<EndOfPreviewPresenter> mEndOfPreviewPresenterProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mRakutenMiscDelegateProvider != null;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mAutoRepairCorruptDbHandlerProvider != null;
    this.mAutoRepairCorruptDbHandlerProvider = mAutoRepairCorruptDbHandlerProvider;
    assert mRemovableStorageMountingNotifierProvider != null;
    this.mRemovableStorageMountingNotifierProvider = mRemovableStorageMountingNotifierProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mDeviceUtilProvider != null;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    assert mImageConfigFactoryProvider != null;
    this.mImageConfigFactoryProvider = mImageConfigFactoryProvider;
    assert mImageDirectoryProvider != null;
    this.mImageDirectoryProvider = mImageDirectoryProvider;
    assert mActivitiesManagerProvider != null;
    this.mActivitiesManagerProvider = mActivitiesManagerProvider;
    assert mPriceProvider != null;
    this.mPriceProvider = mPriceProvider;
    assert mEndOfPreviewPresenterProvider != null;
    this.mEndOfPreviewPresenterProvider = mEndOfPreviewPresenterProvider;
  }

  /**
   * Static factory with the same parameter list as the constructor; it only forwards every
   * argument, in the same order, to a new injector.
   */
  public static MembersInjector<EndOfPreviewActivity> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<ImageProvider> mImageProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<ImageConfigFactory> mImageConfigFactoryProvider,
      Provider<ImageDirectory> mImageDirectoryProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<EndOfPreviewPresenter> mEndOfPreviewPresenterProvider) {  
    return new EndOfPreviewActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mSubscriptionProvider, mPurchaseHelperProvider, mImageProvider, mNavigationProvider, mDeviceFactoryProvider, mDeviceUtilProvider, mImageConfigFactoryProvider, mImageDirectoryProvider, mActivitiesManagerProvider, mPriceProvider, mEndOfPreviewPresenterProvider);
  }

  @Override
  public void injectMembers(EndOfPreviewActivity instance) {
    // Failing fast on a null activity keeps the helpers below from receiving a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These seven calls pass the Provider itself, not its value, to the shared helpers, which set
    // the fields the activity shares with its common injector class.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // From here on each get() runs once per injection and its result is assigned directly, so
    // these fields must stay visible to this package and must not be final.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mImageProvider = mImageProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    instance.mImageConfigFactory = mImageConfigFactoryProvider.get();
    instance.mImageDirectory = mImageDirectoryProvider.get();
    instance.mActivitiesManager = mActivitiesManagerProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
    // If the presenter binding is the unscoped EndOfPreviewPresenter_Factory, every injection
    // builds a new presenter with its own wishlist and content-loader dependencies.
    instance.mEndOfPreviewPresenter = mEndOfPreviewPresenterProvider.get();
  }
}
