/*
 * Dagger members injector that fills the injectable fields of a ZAveViewer after the viewer
 * exists. It holds one Provider per dependency, received once through the constructor or the
 * static create factory. Each injectMembers call first hands the inherited fields to the
 * activity-level and content-viewer helpers, then writes the viewer's own fields directly. Some
 * providers feed more than one field, so those fields hold the same object only if the binding
 * behind that provider returns the same instance each time.
 */
package com.mirivio.android.reading.zave;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the final providers, so one injector can serve any number of ZAveViewer
 * instances, and each call draws values from the providers again.
 */
public final class ZAveViewer_MembersInjector implements MembersInjector<ZAveViewer> {
  /**
   * Providers are stored unresolved, so no value is produced until injection. This one and the
   * next six go to the activity-level helper. The user provider also goes to the content-viewer
   * helper.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  /**
   * This provider and the ten after it go to the content-viewer helper. Navigation, device factory
   * and device util are also written straight onto the viewer.
   */
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider;
  private final Provider<EntitlementsProvider> mEntitlementsProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<DeviceUtil> mDeviceUtilProvider;
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;
  private final Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider;
  private final Provider<ActivitiesManager> mActivitiesManagerProvider;
  private final Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider;
  private final Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider;
  /**
   * These last five feed only fields that injectMembers writes directly on the instance. Those
   * fields must therefore be visible from this package.
   */
  private final Provider<BookmarkHelper> mBookmarkHelperProvider;
  private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;
  private final Provider<LiveContentRepository> mContentRepositoryProvider;
  private final Provider<NewDownloadManager> mDownloadManagerProvider;
  private final Provider<BlockingDownloadStatusPublisher> mBlockingDownloadStatusPublisherProvider;

  /**
   * Takes every provider in the same order as the fields and as create. It only checks and stores
   * references and resolves nothing, so building an injector has no other effect.
   */
  public ZAveViewer_MembersInjector(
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
      Provider<BookmarkHelper> mBookmarkHelperProvider,
      Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider,
      Provider<NewDownloadManager> mDownloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> mBlockingDownloadStatusPublisherProvider) {  
    // Java assert statements run only when assertions are enabled. With them off, a null provider
    // is stored without complaint and shows up only when injectMembers uses it.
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
    assert mBookmarkHelperProvider != null;
    this.mBookmarkHelperProvider = mBookmarkHelperProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
    assert mContentRepositoryProvider != null;
    this.mContentRepositoryProvider = mContentRepositoryProvider;
    assert mDownloadManagerProvider != null;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    assert mBlockingDownloadStatusPublisherProvider != null;
    this.mBlockingDownloadStatusPublisherProvider = mBlockingDownloadStatusPublisherProvider;
  }

  /**
   * Static factory returning a new injector. It adds no checks of its own, so the constructor's
   * assertions are the only guard on its arguments.
   */
  public static MembersInjector<ZAveViewer> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<Navigation> mNavigationProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<DeviceUtil> mDeviceUtilProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider, Provider<ActivitiesManager> mActivitiesManagerProvider, Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider, Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider, Provider<BookmarkHelper> mBookmarkHelperProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<LiveContentRepository> mContentRepositoryProvider, Provider<NewDownloadManager> mDownloadManagerProvider, Provider<BlockingDownloadStatusPublisher> mBlockingDownloadStatusPublisherProvider) {  
    return new ZAveViewer_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mSubscriptionProvider, mSubscriptionDialogContextFactoryProvider, mEntitlementsProvider, mNavigationProvider, mDeviceFactoryProvider, mDeviceUtilProvider, mLibrarySyncManagerProvider, mRakutenRewardDelegateProvider, mActivitiesManagerProvider, mReadingExperienceAnalyticsEventFactoryProvider, mBigDataAnalyticsEventFactoryProvider, mBookmarkHelperProvider, mDownloadStatusPublisherProvider, mContentRepositoryProvider, mDownloadManagerProvider, mBlockingDownloadStatusPublisherProvider);
  }

  /**
   * Fields are filled from the base classes downward. The activity-level helper sets seven, the
   * content-viewer helper sets twelve, and then eight fields are written directly.
   */
  @Override
  public void injectMembers(ZAveViewer instance) {
    // Rejecting null up front means no provider is consulted and no get() call runs for a call
    // that could not succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself, not a resolved value, is passed to the helper for the class that owns
    // the field. That class's injection logic stays with its own injector instead of being
    // repeated here.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, mSubscriptionProvider);
    AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, mSubscriptionDialogContextFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, mEntitlementsProvider);
    // The user provider is passed a second time, now to the content-viewer helper. It therefore
    // feeds a field in each of the two base-class injectors.
    AbstractContentViewer_MembersInjector.injectMUserProvider(instance, mUserProvider);
    // Navigation goes to the content-viewer helper here and is read again by a direct get() below.
    // Device factory and device util follow the same pattern, so the viewer receives each of them
    // twice.
    AbstractContentViewer_MembersInjector.injectMNavigation(instance, mNavigationProvider);
    AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, mDeviceFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, mDeviceUtilProvider);
    AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, mLibrarySyncManagerProvider);
    AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, mRakutenRewardDelegateProvider);
    AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, mActivitiesManagerProvider);
    AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, mReadingExperienceAnalyticsEventFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, mBigDataAnalyticsEventFactoryProvider);
    // Direct writes come last, and each makes exactly one get() call. Values here are plain field
    // assignments on the instance rather than helper calls.
    instance.mBookmarkHelper = mBookmarkHelperProvider.get();
    // This second read of the navigation provider yields a different object from the one given to
    // the content-viewer helper unless the binding returns a shared instance. The same applies to
    // the next two lines.
    instance.mNavigation = mNavigationProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    // The plain and the blocking download status publishers come from separate providers and land
    // in separate fields.
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
    instance.mContentRepository = mContentRepositoryProvider.get();
    instance.mDownloadManager = mDownloadManagerProvider.get();
    instance.mBlockingDownloadStatusPublisher = mBlockingDownloadStatusPublisherProvider.get();
  }
}
