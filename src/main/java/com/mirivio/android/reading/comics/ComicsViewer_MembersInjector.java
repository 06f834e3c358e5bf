/*
 * Fills the injected fields of a ComicsViewer from 31 Dagger providers. create and the constructor
 * only store the providers, so nothing is fetched from them until injection runs. injectMembers
 * first rejects a null target. It then hands the providers, in four fixed groups, to the static
 * methods of four other member injectors, and finally sets mImageHelper itself from its provider.
 * Six providers go to more than one group, so the 31 providers feed 39 injection steps in all.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.AbstractEPubViewer_MembersInjector;
import com.mirivio.android.reading.common.AbstractContentViewer_MembersInjector;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Apart from its final provider fields the injector keeps no state, so one instance can be reused
 * for any number of ComicsViewer objects.
 */
public final class ComicsViewer_MembersInjector implements MembersInjector<ComicsViewer> {
  /**
   * The fields hold providers, not the values they give, so building the injector resolves no
   * dependency; this class calls get() only in injectMembers and injectMImageHelper.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  /**
   * Passed to three groups in injectMembers: the first, the second and the third.
   */
  private final Provider<UserProvider> mUserProvider;

  /**
   * Used only by the first group of injection calls.
   */
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  /**
   * Also passed to three groups: the second, the third and the fourth.
   */
  private final Provider<Navigation> mNavigationProvider;

  /**
   * Passed to both the second group and the third group.
   */
  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  /**
   * Passed to the second and third groups as well.
   */
  private final Provider<DeviceUtil> mDeviceUtilProvider;

  /**
   * Passed to the second and fourth groups.
   */
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider;

  private final Provider<ActivitiesManager> mActivitiesManagerProvider;

  private final Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider;

  private final Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider;

  private final Provider<PurchaseHelper> mPurchaseHelperProvider;

  /**
   * Passed to the third and fourth groups.
   */
  private final Provider<EPubUtil> mEPubUtilProvider;

  private final Provider<BookHelper> mBookHelperProvider;

  private final Provider<ContentOpener> mContentOpenerProvider;

  private final Provider<PriceProvider> mPriceProvider;

  private final Provider<DecryptionFailedEmitter> mDecryptionFailedEmitterProvider;

  private final Provider<LibraryContentAnalyticsHandler> mLibraryContentAnalyticsHandlerProvider;

  /**
   * Used only by the third group, through AbstractEPubViewer_MembersInjector.
   */
  private final Provider<OnDbCorruptionPublisher> mOnDbCorruptionPublisherProvider;

  private final Provider<BookmarkHelper> mBookmarkHelperProvider;

  private final Provider<SeriesBookProviderFactory> mSeriesBookProviderFactoryProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<ConnectivityReceiver> mConnectivityReceiverProvider;

  /**
   * The only provider that this class opens itself, by calling get() in injectMembers and
   * injectMImageHelper; every other provider is passed on as a provider.
   */
  private final Provider<ImageHelper> mImageHelperProvider;

  /**
   * Takes the 31 providers in the order in which the fields are declared and stores each one
   * unchanged; no provider is called here.
   */
  public ComicsViewer_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ContentOpener> mContentOpenerProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<DecryptionFailedEmitter> mDecryptionFailedEmitterProvider,
      Provider<LibraryContentAnalyticsHandler> mLibraryContentAnalyticsHandlerProvider,
      Provider<OnDbCorruptionPublisher> mOnDbCorruptionPublisherProvider,
      Provider<BookmarkHelper> mBookmarkHelperProvider,
      Provider<SeriesBookProviderFactory> mSeriesBookProviderFactoryProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<ConnectivityReceiver> mConnectivityReceiverProvider,
      Provider<ImageHelper> mImageHelperProvider) {
    // These asserts run only when Java assertions are enabled; with them off, a null provider is
    // stored and nothing here stops it.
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
    assert mSubscriptionDialogContextFactoryProvider != null;
    this.mSubscriptionDialogContextFactoryProvider = mSubscriptionDialogContextFactoryProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mDeviceUtilProvider != null;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mRakutenRewardDelegateProvider != null;
    this.mRakutenRewardDelegateProvider = mRakutenRewardDelegateProvider;
    assert mActivitiesManagerProvider != null;
    this.mActivitiesManagerProvider = mActivitiesManagerProvider;
    assert mReadingExperienceAnalyticsEventFactoryProvider != null;
    this.mReadingExperienceAnalyticsEventFactoryProvider = mReadingExperienceAnalyticsEventFactoryProvider;
    assert mBigDataAnalyticsEventFactoryProvider != null;
    this.mBigDataAnalyticsEventFactoryProvider = mBigDataAnalyticsEventFactoryProvider;
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
    assert mContentOpenerProvider != null;
    this.mContentOpenerProvider = mContentOpenerProvider;
    assert mPriceProvider != null;
    this.mPriceProvider = mPriceProvider;
    assert mDecryptionFailedEmitterProvider != null;
    this.mDecryptionFailedEmitterProvider = mDecryptionFailedEmitterProvider;
    assert mLibraryContentAnalyticsHandlerProvider != null;
    this.mLibraryContentAnalyticsHandlerProvider = mLibraryContentAnalyticsHandlerProvider;
    assert mOnDbCorruptionPublisherProvider != null;
    this.mOnDbCorruptionPublisherProvider = mOnDbCorruptionPublisherProvider;
    assert mBookmarkHelperProvider != null;
    this.mBookmarkHelperProvider = mBookmarkHelperProvider;
    assert mSeriesBookProviderFactoryProvider != null;
    this.mSeriesBookProviderFactoryProvider = mSeriesBookProviderFactoryProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
    assert mConnectivityReceiverProvider != null;
    this.mConnectivityReceiverProvider = mConnectivityReceiverProvider;
    // With assertions off, a null stored here makes injectMembers throw NullPointerException at
    // its mImageHelperProvider.get() call.
    assert mImageHelperProvider != null;
    this.mImageHelperProvider = mImageHelperProvider;
  }

  /**
   * Static entry point with the same 31 parameters in the same order as the constructor; it only
   * forwards them, so every check lives in the constructor.
   */
  public static MembersInjector<ComicsViewer> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ContentOpener> mContentOpenerProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<DecryptionFailedEmitter> mDecryptionFailedEmitterProvider,
      Provider<LibraryContentAnalyticsHandler> mLibraryContentAnalyticsHandlerProvider,
      Provider<OnDbCorruptionPublisher> mOnDbCorruptionPublisherProvider,
      Provider<BookmarkHelper> mBookmarkHelperProvider,
      Provider<SeriesBookProviderFactory> mSeriesBookProviderFactoryProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<ConnectivityReceiver> mConnectivityReceiverProvider,
      Provider<ImageHelper> mImageHelperProvider) {
    // Each parameter has a different Provider type argument, so passing two of them in swapped
    // positions fails to compile rather than wiring the wrong dependency.
    return new ComicsViewer_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mSettingsHelperProvider,
        mRakutenMiscDelegateProvider,
        mUserProvider,
        mAutoRepairCorruptDbHandlerProvider,
        mRemovableStorageMountingNotifierProvider,
        mSubscriptionProvider,
        mSubscriptionDialogContextFactoryProvider,
        mEntitlementsProvider,
        mNavigationProvider,
        mDeviceFactoryProvider,
        mDeviceUtilProvider,
        mLibrarySyncManagerProvider,
        mRakutenRewardDelegateProvider,
        mActivitiesManagerProvider,
        mReadingExperienceAnalyticsEventFactoryProvider,
        mBigDataAnalyticsEventFactoryProvider,
        mPurchaseHelperProvider,
        mEPubUtilProvider,
        mBookHelperProvider,
        mContentOpenerProvider,
        mPriceProvider,
        mDecryptionFailedEmitterProvider,
        mLibraryContentAnalyticsHandlerProvider,
        mOnDbCorruptionPublisherProvider,
        mBookmarkHelperProvider,
        mSeriesBookProviderFactoryProvider,
        mDebugPrefsProvider,
        mConnectivityReceiverProvider,
        mImageHelperProvider);
  }

  /**
   * Sets all dependencies of one ComicsViewer: four groups of calls to other injectors' static
   * methods run in a fixed order, then mImageHelper is assigned directly; calling this again on
   * the same instance repeats every call.
   */
  @Override
  public void injectMembers(ComicsViewer instance) {
    // Fails fast, with a message, before any field is touched, so a null target never reaches the
    // static methods below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // First group: seven providers go to the static methods of the first injector class, each
    // paired with the target instance; mUserProvider is used here and in the next two groups.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Second group: twelve calls to AbstractContentViewer_MembersInjector. mDeviceUtilProvider and
    // mDeviceFactoryProvider recur in the third group, mLibrarySyncManagerProvider recurs in the
    // fourth, and mNavigationProvider recurs in both.
    AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, mDeviceUtilProvider);
    AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, mBigDataAnalyticsEventFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, mReadingExperienceAnalyticsEventFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, mActivitiesManagerProvider);
    AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, mDeviceFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, mLibrarySyncManagerProvider);
    // mUserProvider again, the second of its three uses; each call receives the provider itself
    // rather than a value taken from it.
    AbstractContentViewer_MembersInjector.injectMUserProvider(instance, mUserProvider);
    AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, mEntitlementsProvider);
    AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, mSubscriptionProvider);
    AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, mSubscriptionDialogContextFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, mRakutenRewardDelegateProvider);
    AbstractContentViewer_MembersInjector.injectMNavigation(instance, mNavigationProvider);
    // Third group: twelve calls to AbstractEPubViewer_MembersInjector. Four of them take providers
    // already given to the second group: user, device factory, device util and navigation.
    AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, mEPubUtilProvider);
    AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, mUserProvider);
    AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, mDeviceFactoryProvider);
    AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(instance, mOnDbCorruptionPublisherProvider);
    AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, mDeviceUtilProvider);
    AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, mPriceProvider);
    AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, mBookHelperProvider);
    AbstractEPubViewer_MembersInjector.injectMNavigation(instance, mNavigationProvider);
    AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, mContentOpenerProvider);
    AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(instance, mLibraryContentAnalyticsHandlerProvider);
    AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, mPurchaseHelperProvider);
    AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(instance, mDecryptionFailedEmitterProvider);
    // Fourth group: seven calls to AbstractFLEPubViewer_MembersInjector. mEPubUtilProvider,
    // mLibrarySyncManagerProvider and mNavigationProvider repeat from earlier groups.
    AbstractFLEPubViewer_MembersInjector.injectMBookmarkHelper(instance, mBookmarkHelperProvider);
    AbstractFLEPubViewer_MembersInjector.injectMEPubUtil(instance, mEPubUtilProvider);
    AbstractFLEPubViewer_MembersInjector.injectMLibrarySyncManager(instance, mLibrarySyncManagerProvider);
    AbstractFLEPubViewer_MembersInjector.injectMConnectivityReceiver(instance, mConnectivityReceiverProvider);
    AbstractFLEPubViewer_MembersInjector.injectMSeriesBookProviderFactory(instance, mSeriesBookProviderFactoryProvider);
    AbstractFLEPubViewer_MembersInjector.injectMNavigation(instance, mNavigationProvider);
    AbstractFLEPubViewer_MembersInjector.injectMDebugPrefs(instance, mDebugPrefsProvider);
    // The one dependency set without a helper method. The field is assigned directly, which
    // requires mImageHelper to be reachable from this package, and the provider's get() runs once
    // per injectMembers call.
    instance.mImageHelper = mImageHelperProvider.get();
  }

  /**
   * Sets only mImageHelper, with the same assignment as the last step of injectMembers, without
   * running the other 38 injection steps.
   */
  public static void injectMImageHelper(ComicsViewer instance, Provider<ImageHelper> mImageHelperProvider) {
    // get() is called on every invocation, so whether repeated calls share one ImageHelper depends
    // on the provider passed in.
    instance.mImageHelper = mImageHelperProvider.get();
  }
}
