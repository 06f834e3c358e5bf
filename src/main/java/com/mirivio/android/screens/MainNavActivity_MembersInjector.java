/*
 * Copies dependencies out of Dagger providers into the fields of a MainNavActivity. The
 * constructor or create takes twenty-three providers, and the resulting injector keeps only those
 * providers. It holds no per-activity state, so injectMembers can fill any number of activities.
 * injectMembers first hands seven providers on to the superclass injector's static helpers so that
 * inherited fields are set. It then sets the activity's own sixteen fields by calling get() on
 * each remaining provider. The public static injectM methods repeat those sixteen assignments one
 * field at a time, so adding a field means changing the field list, constructor, create,
 * injectMembers and a new helper together.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainNavActivity's injected fields, the inherited ones through KoboActivity_MembersInjector.
 */
public final class MainNavActivity_MembersInjector implements MembersInjector<MainNavActivity> {
  /**
   * Providers for fields the activity inherits. injectMembers never calls get() on these seven; it
   * passes each one, unopened, to the superclass injector, so when and how often they are read is
   * decided there.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  /**
   * Providers for the activity's own fields, in the same order as the assignments in
   * injectMembers. Each is read with exactly one get() per injectMembers call, so injecting two
   * activities calls every one of these get() methods twice.
   */
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;
  private final Provider<WebStoreHelper> mWebStoreHelperProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;
  private final Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider;
  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;
  private final Provider<HomeAnalyticsEventFactory> mHomeAnalyticsEventFactoryProvider;
  private final Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider;
  private final Provider<RecommendationsAnalyticsEventFactory> mRecommendationsAnalyticsEventFactoryProvider;
  private final Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider;
  private final Provider<SubscriptionAnalyticsEventFactory> mSubscriptionAnalyticsEventFactoryProvider;
  private final Provider<AppRatingAnalyticsEventFactory> mAppRatingAnalyticsEventFactoryProvider;
  private final Provider<MainNavFteDialogManager> mMainNavFteDialogManagerProvider;
  private final Provider<RootDirectoryFinder> mRootDirectoryFinderProvider;

  /**
   * Takes the providers in a fixed order that create mirrors. Every parameter has a different
   * Provider type, so swapping two arguments fails to compile instead of filling the wrong field.
   */
  public MainNavActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, Provider<WebStoreHelper> mWebStoreHelperProvider, Provider<Navigation> mNavigationProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<HomeAnalyticsEventFactory> mHomeAnalyticsEventFactoryProvider, Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider, Provider<RecommendationsAnalyticsEventFactory> mRecommendationsAnalyticsEventFactoryProvider, Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider, Provider<SubscriptionAnalyticsEventFactory> mSubscriptionAnalyticsEventFactoryProvider, Provider<AppRatingAnalyticsEventFactory> mAppRatingAnalyticsEventFactoryProvider, Provider<MainNavFteDialogManager> mMainNavFteDialogManagerProvider, Provider<RootDirectoryFinder> mRootDirectoryFinderProvider) {  
    // These asserts run only when the JVM has assertions enabled. Without them a null provider is
    // stored silently, and for the sixteen read in injectMembers it shows up there as a
    // NullPointerException from get().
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
    assert mConfigurationUpdaterProvider != null;
    this.mConfigurationUpdaterProvider = mConfigurationUpdaterProvider;
    assert mWebStoreHelperProvider != null;
    this.mWebStoreHelperProvider = mWebStoreHelperProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mRakutenRewardDelegateProvider != null;
    this.mRakutenRewardDelegateProvider = mRakutenRewardDelegateProvider;
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
    assert mHomeAnalyticsEventFactoryProvider != null;
    this.mHomeAnalyticsEventFactoryProvider = mHomeAnalyticsEventFactoryProvider;
    assert mLibraryAnalyticsEventFactoryProvider != null;
    this.mLibraryAnalyticsEventFactoryProvider = mLibraryAnalyticsEventFactoryProvider;
    assert mRecommendationsAnalyticsEventFactoryProvider != null;
    this.mRecommendationsAnalyticsEventFactoryProvider = mRecommendationsAnalyticsEventFactoryProvider;
    assert mStoreAnalyticsEventFactoryProvider != null;
    this.mStoreAnalyticsEventFactoryProvider = mStoreAnalyticsEventFactoryProvider;
    assert mSubscriptionAnalyticsEventFactoryProvider != null;
    this.mSubscriptionAnalyticsEventFactoryProvider = mSubscriptionAnalyticsEventFactoryProvider;
    assert mAppRatingAnalyticsEventFactoryProvider != null;
    this.mAppRatingAnalyticsEventFactoryProvider = mAppRatingAnalyticsEventFactoryProvider;
    assert mMainNavFteDialogManagerProvider != null;
    this.mMainNavFteDialogManagerProvider = mMainNavFteDialogManagerProvider;
    assert mRootDirectoryFinderProvider != null;
    this.mRootDirectoryFinderProvider = mRootDirectoryFinderProvider;
  }

  /**
   * Static factory that returns the injector as the MembersInjector interface, so callers depend
   * only on injectMembers. It adds nothing to the constructor and takes the same twenty-three
   * providers in the same order.
   */
  public static MembersInjector<MainNavActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, Provider<WebStoreHelper> mWebStoreHelperProvider, Provider<Navigation> mNavigationProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<HomeAnalyticsEventFactory> mHomeAnalyticsEventFactoryProvider, Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider, Provider<RecommendationsAnalyticsEventFactory> mRecommendationsAnalyticsEventFactoryProvider, Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider, Provider<SubscriptionAnalyticsEventFactory> mSubscriptionAnalyticsEventFactoryProvider, Provider<AppRatingAnalyticsEventFactory> mAppRatingAnalyticsEventFactoryProvider, Provider<MainNavFteDialogManager> mMainNavFteDialogManagerProvider, Provider<RootDirectoryFinder> mRootDirectoryFinderProvider) {  
    // Arguments are forwarded by position, so a new provider must be inserted at the matching
    // position both here and in the constructor.
    return new MainNavActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mSubscriptionProvider, mConfigurationUpdaterProvider, mWebStoreHelperProvider, mNavigationProvider, mDeviceFactoryProvider, mLibrarySyncManagerProvider, mRakutenRewardDelegateProvider, mAudiobooksFeatureProvider, mHomeAnalyticsEventFactoryProvider, mLibraryAnalyticsEventFactoryProvider, mRecommendationsAnalyticsEventFactoryProvider, mStoreAnalyticsEventFactoryProvider, mSubscriptionAnalyticsEventFactoryProvider, mAppRatingAnalyticsEventFactoryProvider, mMainNavFteDialogManagerProvider, mRootDirectoryFinderProvider);
  }

  /**
   * Fills one activity. All per-call work happens here and nothing about the instance is kept, so
   * the same injector can be reused for each new activity.
   */
  @Override
  public void injectMembers(MainNavActivity instance) {  
    // The null check comes before any provider is touched, so a null instance fails with this
    // message and no get() is spent on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set through the superclass injector's static helpers, which receive the
    // provider itself rather than its value. Because this block runs first, if one of these
    // helpers throws, none of the sixteen fields below is assigned.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Each line calls get() once and stores the result straight into the field, which works
    // because this class and MainNavActivity share a package. Assignments run top to bottom: if
    // get() throws on, say, the fourth line, the first three fields keep their new values and the
    // rest stay as they were.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mRakutenRewardDelegate = mRakutenRewardDelegateProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
    instance.mHomeAnalyticsEventFactory = mHomeAnalyticsEventFactoryProvider.get();
    instance.mLibraryAnalyticsEventFactory = mLibraryAnalyticsEventFactoryProvider.get();
    instance.mRecommendationsAnalyticsEventFactory = mRecommendationsAnalyticsEventFactoryProvider.get();
    instance.mStoreAnalyticsEventFactory = mStoreAnalyticsEventFactoryProvider.get();
    instance.mSubscriptionAnalyticsEventFactory = mSubscriptionAnalyticsEventFactoryProvider.get();
    instance.mAppRatingAnalyticsEventFactory = mAppRatingAnalyticsEventFactoryProvider.get();
    instance.mMainNavFteDialogManager = mMainNavFteDialogManagerProvider.get();
    instance.mRootDirectoryFinder = mRootDirectoryFinderProvider.get();
  }

  /**
   * Sets only the subscription field. Unlike injectMembers there is no null check: by Java's
   * evaluation order for a field assignment, get() runs first and a null instance then throws a
   * bare NullPointerException. The provider has therefore already been asked for a value that is
   * thrown away.
   */
  public static void injectMSubscriptionProvider(MainNavActivity instance, Provider<SubscriptionProvider> mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }

  /**
   * Same single-field pattern as the helper above. The helpers share nothing and may be called in
   * any order or repeated; each repeat calls get() again and overwrites the field.
   */
  public static void injectMConfigurationUpdater(MainNavActivity instance, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider) {
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
  }

  public static void injectMWebStoreHelper(MainNavActivity instance, Provider<WebStoreHelper> mWebStoreHelperProvider) {
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
  }

  /**
   * Writes only the navigation field. Calling it after injectMembers replaces the value
   * injectMembers stored with whatever get() returns now.
   */
  public static void injectMNavigation(MainNavActivity instance, Provider<Navigation> mNavigationProvider) {
    instance.mNavigation = mNavigationProvider.get();
  }

  public static void injectMDeviceFactory(MainNavActivity instance, Provider<DeviceFactory> mDeviceFactoryProvider) {
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
  }

  public static void injectMLibrarySyncManager(MainNavActivity instance, Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
  }

  public static void injectMRakutenRewardDelegate(MainNavActivity instance, Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider) {
    instance.mRakutenRewardDelegate = mRakutenRewardDelegateProvider.get();
  }

  /**
   * A null provider throws NullPointerException at get() before the instance is checked, because
   * the right-hand side is evaluated first.
   */
  public static void injectMAudiobooksFeature(MainNavActivity instance, Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
  }

  /**
   * This and the next five helpers handle the six analytics event factories and differ only in
   * type and target field. Each reads its provider once per call.
   */
  public static void injectMHomeAnalyticsEventFactory(MainNavActivity instance, Provider<HomeAnalyticsEventFactory> mHomeAnalyticsEventFactoryProvider) {
    instance.mHomeAnalyticsEventFactory = mHomeAnalyticsEventFactoryProvider.get();
  }

  public static void injectMLibraryAnalyticsEventFactory(MainNavActivity instance, Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider) {
    instance.mLibraryAnalyticsEventFactory = mLibraryAnalyticsEventFactoryProvider.get();
  }

  public static void injectMRecommendationsAnalyticsEventFactory(MainNavActivity instance, Provider<RecommendationsAnalyticsEventFactory> mRecommendationsAnalyticsEventFactoryProvider) {
    instance.mRecommendationsAnalyticsEventFactory = mRecommendationsAnalyticsEventFactoryProvider.get();
  }

  public static void injectMStoreAnalyticsEventFactory(MainNavActivity instance, Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider) {
    instance.mStoreAnalyticsEventFactory = mStoreAnalyticsEventFactoryProvider.get();
  }

  public static void injectMSubscriptionAnalyticsEventFactory(MainNavActivity instance, Provider<SubscriptionAnalyticsEventFactory> mSubscriptionAnalyticsEventFactoryProvider) {
    instance.mSubscriptionAnalyticsEventFactory = mSubscriptionAnalyticsEventFactoryProvider.get();
  }

  public static void injectMAppRatingAnalyticsEventFactory(MainNavActivity instance, Provider<AppRatingAnalyticsEventFactory> mAppRatingAnalyticsEventFactoryProvider) {
    instance.mAppRatingAnalyticsEventFactory = mAppRatingAnalyticsEventFactoryProvider.get();
  }

  /**
   * Sets only mMainNavFteDialogManager. Like every helper here, it leaves the inherited fields
   * alone; only the superclass injector sets those.
   */
  public static void injectMMainNavFteDialogManager(MainNavActivity instance, Provider<MainNavFteDialogManager> mMainNavFteDialogManagerProvider) {
    instance.mMainNavFteDialogManager = mMainNavFteDialogManagerProvider.get();
  }

  /**
   * Last of the sixteen helpers, matching the final assignment in injectMembers. A new field on
   * the activity needs both a line there and a helper like this one.
   */
  public static void injectMRootDirectoryFinder(MainNavActivity instance, Provider<RootDirectoryFinder> mRootDirectoryFinderProvider) {
    instance.mRootDirectoryFinder = mRootDirectoryFinderProvider.get();
  }
}
