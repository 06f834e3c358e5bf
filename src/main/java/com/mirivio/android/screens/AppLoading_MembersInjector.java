/*
 * Fills the injectable fields of an already constructed AppLoading object from 43 javax.inject
 * Providers, one per dependency. The static create method passes the providers to the constructor,
 * which stores each in a final field after asserting that it is non-null. Later, injectMembers
 * calls get() on every provider and writes each result straight into the matching field of the
 * target. After construction the only state is this fixed set of final provider references, and
 * nothing in the class changes them between injections.
 */
package com.mirivio.android.screens;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.LegacyFileStructureMigration;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageMigrationHandler;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.CoverViewAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for AppLoading. This is field injection, so the
 * target object is built elsewhere and handed in complete, and this class only fills its fields.
 * AppLoading is referenced without an import, so it lives in this same package. That is what lets
 * injectMembers write its non-private fields directly.
 */
public final class AppLoading_MembersInjector implements MembersInjector<AppLoading> {
  /**
   * Each field below holds one Provider whose get() is called once per injectMembers call. Most
   * names are the target field's name plus a Provider suffix (mAnalyticsProvider fills
   * mAnalytics). This one, mUserProvider, mSubscriptionProvider, mPriceProvider and
   * mAvailableSubscriptionProvider instead carry exactly the name of the AppLoading field they
   * fill.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  /**
   * The type is Provider<UserProvider>, so get() yields a UserProvider object rather than another
   * javax Provider. That resolved object is what lands in instance.mUserProvider.
   */
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  private final Provider<AuthenticationHandler> mAuthenticationHandlerProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<PurchaseHelper> mPurchaseHelperProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  private final Provider<BookHelper> mBookHelperProvider;
  private final Provider<FileUtil> mFileUtilProvider;
  private final Provider<CurrentReadHelper> mCurrentReadHelperProvider;
  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<ContentOpener> mContentOpenerProvider;
  /**
   * The binding that fills this field is chosen by its type, LibraryItemClickHandlerFactory, not
   * by its name. The name mAnnotationOpenerFactory only ties it to the AppLoading field of the
   * same stem.
   */
  private final Provider<LibraryItemClickHandlerFactory> mAnnotationOpenerFactoryProvider;
  private final Provider<LiveContentRepository> mContentRepositoryProvider;
  private final Provider<ImageHelper> mImageHelperProvider;
  private final Provider<IRakutenNavigationDelegate> mRakutenNavigationDelegateProvider;
  private final Provider<IRakutenSessionDelegate> mRakutenSessionDelegateProvider;
  private final Provider<ActivitiesManager> mActivitiesManagerProvider;
  private final Provider<DebugPrefs> mDebugPrefsProvider;
  /**
   * Like mUserProvider, this is a provider of a PriceProvider object; injectMembers stores the
   * object it returns, not the provider itself.
   */
  private final Provider<PriceProvider> mPriceProvider;
  private final Provider<TokenSubscription> mTokenSubscriptionProvider;
  private final Provider<StorageDirectories> mStorageDirectoriesProvider;
  private final Provider<StoragePrefs> mStoragePrefsProvider;
  private final Provider<LegacyFileStructureMigration> mLegacyFileStructureMigrationProvider;
  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;
  private final Provider<StorageMigrationHandler> mStorageMigrationHandlerProvider;
  private final Provider<CoverViewAnalytics> mCoverViewAnalyticsProvider;
  private final Provider<SdCardChecker> mSdCardCheckerProvider;
  private final Provider<ContentStorageMigrationDbUpdater> mContentStorageMigrationDbUpdaterProvider;
  private final Provider<ContentMover> mContentMoverProvider;
  private final Provider<FileTransferNotificationView> mFileTransferNotificationViewProvider;
  private final Provider<ScheduleJobs> mScheduleJobsProvider;
  private final Provider<FirebaseTokenRegistry> mFirebaseTokenRegistryProvider;
  private final Provider<FcmActionsHandler> mFcmActionsHandlerProvider;
  private final Provider<DealsConfigManagerActions> mDealsConfigManagerActionsProvider;
  private final Provider<AvailableSubscriptionsProvider> mAvailableSubscriptionProvider;

  /**
   * Parameters arrive in the same order as the field declarations. Every parameter has a distinct
   * Provider type, so if create passed two of them out of order the code would not compile, rather
   * than silently crossing dependencies.
   */
  public AppLoading_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<FileUtil> mFileUtilProvider,
      Provider<CurrentReadHelper> mCurrentReadHelperProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<ContentOpener> mContentOpenerProvider,
      Provider<LibraryItemClickHandlerFactory> mAnnotationOpenerFactoryProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider,
      Provider<ImageHelper> mImageHelperProvider,
      Provider<IRakutenNavigationDelegate> mRakutenNavigationDelegateProvider,
      Provider<IRakutenSessionDelegate> mRakutenSessionDelegateProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<TokenSubscription> mTokenSubscriptionProvider,
      Provider<StorageDirectories> mStorageDirectoriesProvider,
      Provider<StoragePrefs> mStoragePrefsProvider,
      Provider<LegacyFileStructureMigration> mLegacyFileStructureMigrationProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<StorageMigrationHandler> mStorageMigrationHandlerProvider,
      Provider<CoverViewAnalytics> mCoverViewAnalyticsProvider,
      Provider<SdCardChecker> mSdCardCheckerProvider,
      Provider<ContentStorageMigrationDbUpdater> mContentStorageMigrationDbUpdaterProvider,
      Provider<ContentMover> mContentMoverProvider,
      Provider<FileTransferNotificationView> mFileTransferNotificationViewProvider,
      Provider<ScheduleJobs> mScheduleJobsProvider,
      Provider<FirebaseTokenRegistry> mFirebaseTokenRegistryProvider,
      Provider<FcmActionsHandler> mFcmActionsHandlerProvider,
      Provider<DealsConfigManagerActions> mDealsConfigManagerActionsProvider,
      Provider<AvailableSubscriptionsProvider> mAvailableSubscriptionProvider) {  
      // This assert, like each one below, is evaluated only when assertions are enabled for the
      // class (the -ea JVM flag). With assertions off, a null provider is stored as is and shows
      // up later as a NullPointerException when injectMembers calls get() on it.
      assert mContentProvider != null;
      // The this. prefix is required because each parameter has the same name as the field it
      // fills. A bare assignment would set the parameter to itself and leave the final field
      // unassigned, which the compiler rejects for a final field.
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
      assert mAuthenticationHandlerProvider != null;
      this.mAuthenticationHandlerProvider = mAuthenticationHandlerProvider;
      assert mSubscriptionProvider != null;
      this.mSubscriptionProvider = mSubscriptionProvider;
      assert mPurchaseHelperProvider != null;
      this.mPurchaseHelperProvider = mPurchaseHelperProvider;
      assert mEPubUtilProvider != null;
      this.mEPubUtilProvider = mEPubUtilProvider;
      assert mBookHelperProvider != null;
      this.mBookHelperProvider = mBookHelperProvider;
      assert mFileUtilProvider != null;
      this.mFileUtilProvider = mFileUtilProvider;
      assert mCurrentReadHelperProvider != null;
      this.mCurrentReadHelperProvider = mCurrentReadHelperProvider;
      assert mConfigurationUpdaterProvider != null;
      this.mConfigurationUpdaterProvider = mConfigurationUpdaterProvider;
      assert mNavigationProvider != null;
      this.mNavigationProvider = mNavigationProvider;
      assert mDeviceFactoryProvider != null;
      this.mDeviceFactoryProvider = mDeviceFactoryProvider;
      assert mContentOpenerProvider != null;
      this.mContentOpenerProvider = mContentOpenerProvider;
      assert mAnnotationOpenerFactoryProvider != null;
      this.mAnnotationOpenerFactoryProvider = mAnnotationOpenerFactoryProvider;
      assert mContentRepositoryProvider != null;
      this.mContentRepositoryProvider = mContentRepositoryProvider;
      assert mImageHelperProvider != null;
      this.mImageHelperProvider = mImageHelperProvider;
      assert mRakutenNavigationDelegateProvider != null;
      this.mRakutenNavigationDelegateProvider = mRakutenNavigationDelegateProvider;
      assert mRakutenSessionDelegateProvider != null;
      this.mRakutenSessionDelegateProvider = mRakutenSessionDelegateProvider;
      assert mActivitiesManagerProvider != null;
      this.mActivitiesManagerProvider = mActivitiesManagerProvider;
      assert mDebugPrefsProvider != null;
      this.mDebugPrefsProvider = mDebugPrefsProvider;
      assert mPriceProvider != null;
      this.mPriceProvider = mPriceProvider;
      assert mTokenSubscriptionProvider != null;
      this.mTokenSubscriptionProvider = mTokenSubscriptionProvider;
      assert mStorageDirectoriesProvider != null;
      this.mStorageDirectoriesProvider = mStorageDirectoriesProvider;
      assert mStoragePrefsProvider != null;
      this.mStoragePrefsProvider = mStoragePrefsProvider;
      assert mLegacyFileStructureMigrationProvider != null;
      this.mLegacyFileStructureMigrationProvider = mLegacyFileStructureMigrationProvider;
      assert mAudiobooksFeatureProvider != null;
      this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
      assert mLibrarySyncManagerProvider != null;
      this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
      assert mStorageMigrationHandlerProvider != null;
      this.mStorageMigrationHandlerProvider = mStorageMigrationHandlerProvider;
      assert mCoverViewAnalyticsProvider != null;
      this.mCoverViewAnalyticsProvider = mCoverViewAnalyticsProvider;
      assert mSdCardCheckerProvider != null;
      this.mSdCardCheckerProvider = mSdCardCheckerProvider;
      assert mContentStorageMigrationDbUpdaterProvider != null;
      this.mContentStorageMigrationDbUpdaterProvider = mContentStorageMigrationDbUpdaterProvider;
      assert mContentMoverProvider != null;
      this.mContentMoverProvider = mContentMoverProvider;
      assert mFileTransferNotificationViewProvider != null;
      this.mFileTransferNotificationViewProvider = mFileTransferNotificationViewProvider;
      assert mScheduleJobsProvider != null;
      this.mScheduleJobsProvider = mScheduleJobsProvider;
      assert mFirebaseTokenRegistryProvider != null;
      this.mFirebaseTokenRegistryProvider = mFirebaseTokenRegistryProvider;
      assert mFcmActionsHandlerProvider != null;
      this.mFcmActionsHandlerProvider = mFcmActionsHandlerProvider;
      assert mDealsConfigManagerActionsProvider != null;
      this.mDealsConfigManagerActionsProvider = mDealsConfigManagerActionsProvider;
      assert mAvailableSubscriptionProvider != null;
      // Once the constructor returns, every field is set and final, so the injector holds no
      // mutable state between injectMembers calls.
      this.mAvailableSubscriptionProvider = mAvailableSubscriptionProvider;
  }

  /**
   * Forwards its 43 arguments unchanged and in the same order to the constructor. The result is
   * typed only as MembersInjector<AppLoading>, so callers see just injectMembers.
   */
  public static MembersInjector<AppLoading> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<FileUtil> mFileUtilProvider,
      Provider<CurrentReadHelper> mCurrentReadHelperProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<ContentOpener> mContentOpenerProvider,
      Provider<LibraryItemClickHandlerFactory> mAnnotationOpenerFactoryProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider,
      Provider<ImageHelper> mImageHelperProvider,
      Provider<IRakutenNavigationDelegate> mRakutenNavigationDelegateProvider,
      Provider<IRakutenSessionDelegate> mRakutenSessionDelegateProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<TokenSubscription> mTokenSubscriptionProvider,
      Provider<StorageDirectories> mStorageDirectoriesProvider,
      Provider<StoragePrefs> mStoragePrefsProvider,
      Provider<LegacyFileStructureMigration> mLegacyFileStructureMigrationProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<StorageMigrationHandler> mStorageMigrationHandlerProvider,
      Provider<CoverViewAnalytics> mCoverViewAnalyticsProvider,
      Provider<SdCardChecker> mSdCardCheckerProvider,
      Provider<ContentStorageMigrationDbUpdater> mContentStorageMigrationDbUpdaterProvider,
      Provider<ContentMover> mContentMoverProvider,
      Provider<FileTransferNotificationView> mFileTransferNotificationViewProvider,
      Provider<ScheduleJobs> mScheduleJobsProvider,
      Provider<FirebaseTokenRegistry> mFirebaseTokenRegistryProvider,
      Provider<FcmActionsHandler> mFcmActionsHandlerProvider,
      Provider<DealsConfigManagerActions> mDealsConfigManagerActionsProvider,
      Provider<AvailableSubscriptionsProvider> mAvailableSubscriptionProvider) {  
      // Each call builds a new injector with no caching, so two create calls with the same
      // providers yield two distinct objects that behave the same way.
      return new AppLoading_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mAuthenticationHandlerProvider, mSubscriptionProvider, mPurchaseHelperProvider, mEPubUtilProvider, mBookHelperProvider, mFileUtilProvider, mCurrentReadHelperProvider, mConfigurationUpdaterProvider, mNavigationProvider, mDeviceFactoryProvider, mContentOpenerProvider, mAnnotationOpenerFactoryProvider, mContentRepositoryProvider, mImageHelperProvider, mRakutenNavigationDelegateProvider, mRakutenSessionDelegateProvider, mActivitiesManagerProvider, mDebugPrefsProvider, mPriceProvider, mTokenSubscriptionProvider, mStorageDirectoriesProvider, mStoragePrefsProvider, mLegacyFileStructureMigrationProvider, mAudiobooksFeatureProvider, mLibrarySyncManagerProvider, mStorageMigrationHandlerProvider, mCoverViewAnalyticsProvider, mSdCardCheckerProvider, mContentStorageMigrationDbUpdaterProvider, mContentMoverProvider, mFileTransferNotificationViewProvider, mScheduleJobsProvider, mFirebaseTokenRegistryProvider, mFcmActionsHandlerProvider, mDealsConfigManagerActionsProvider, mAvailableSubscriptionProvider);
  }

  /**
   * Fills the AppLoading fields in declaration order, with one get() per provider per call.
   * Whether repeated calls receive the same dependency object or a fresh one is decided by each
   * provider's own scoping, not here. Because fields are assigned directly, every target field
   * must be non-private and reachable from this package.
   */
  @Override
  public void injectMembers(AppLoading instance) {
    // A null target is rejected up front with a NullPointerException carrying a message, before
    // any provider's get() runs. A call that cannot complete therefore creates no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  instance.mContentProvider = mContentProvider.get();
    // The assignments run strictly in this order. If any get() throws, the fields already written
    // keep their new values and the later ones keep whatever they held before, so a failed call
    // can leave the object partly filled.
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
    // The same name appears on both sides here: the left is the AppLoading field and the right is
    // this injector's provider field. The same holds for mSubscriptionProvider, mPriceProvider and
    // mAvailableSubscriptionProvider below.
    instance.mUserProvider = mUserProvider.get();
    instance.mAutoRepairCorruptDbHandler = mAutoRepairCorruptDbHandlerProvider.get();
    instance.mRemovableStorageMountingNotifier = mRemovableStorageMountingNotifierProvider.get();
    instance.mAuthenticationHandler = mAuthenticationHandlerProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mFileUtil = mFileUtilProvider.get();
    instance.mCurrentReadHelper = mCurrentReadHelperProvider.get();
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mContentOpener = mContentOpenerProvider.get();
    // The LibraryItemClickHandlerFactory returned here is stored in
    // instance.mAnnotationOpenerFactory, whose declared type must accept that factory.
    instance.mAnnotationOpenerFactory = mAnnotationOpenerFactoryProvider.get();
    instance.mContentRepository = mContentRepositoryProvider.get();
    instance.mImageHelper = mImageHelperProvider.get();
    instance.mRakutenNavigationDelegate = mRakutenNavigationDelegateProvider.get();
    instance.mRakutenSessionDelegate = mRakutenSessionDelegateProvider.get();
    instance.mActivitiesManager = mActivitiesManagerProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
    instance.mTokenSubscription = mTokenSubscriptionProvider.get();
    instance.mStorageDirectories = mStorageDirectoriesProvider.get();
    instance.mStoragePrefs = mStoragePrefsProvider.get();
    instance.mLegacyFileStructureMigration = mLegacyFileStructureMigrationProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mStorageMigrationHandler = mStorageMigrationHandlerProvider.get();
    instance.mCoverViewAnalytics = mCoverViewAnalyticsProvider.get();
    instance.mSdCardChecker = mSdCardCheckerProvider.get();
    instance.mContentStorageMigrationDbUpdater = mContentStorageMigrationDbUpdaterProvider.get();
    instance.mContentMover = mContentMoverProvider.get();
    instance.mFileTransferNotificationView = mFileTransferNotificationViewProvider.get();
    instance.mScheduleJobs = mScheduleJobsProvider.get();
    instance.mFirebaseTokenRegistry = mFirebaseTokenRegistryProvider.get();
    instance.mFcmActionsHandler = mFcmActionsHandlerProvider.get();
    instance.mDealsConfigManagerActions = mDealsConfigManagerActionsProvider.get();
    // This is the last assignment. Adding a dependency means adding a field, a constructor
    // parameter and assignment, a create parameter and argument, and a line here, each in the
    // matching position.
    instance.mAvailableSubscriptionProvider = mAvailableSubscriptionProvider.get();
  }
}
