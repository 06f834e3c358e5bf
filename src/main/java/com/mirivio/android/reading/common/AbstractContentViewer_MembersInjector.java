/*
 * Fills an AbstractContentViewer's injected fields through Dagger's MembersInjector contract. The
 * constructor stores one javax.inject Provider per dependency, and injectMembers resolves each one
 * with get() and writes the result into the instance. Seven base-activity fields go through
 * KoboActivity_MembersInjector's static helpers, while the viewer's own fields are assigned
 * directly, so those fields cannot be private. The public static methods each set one field, so
 * other injectors can reuse them without building this object. The injector holds no state beyond
 * its providers, so one instance can serve many viewers.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter only matches AbstractContentViewer<T>; it doesn't change what gets injected.
 */
public final class AbstractContentViewer_MembersInjector<T extends Content> implements MembersInjector<AbstractContentViewer<T>> {

  /**
   * This field and the six after it are handed to the base-activity helpers rather than assigned
   * here.
   */
  private Provider<SaxLiveContentProvider> mContentProvider;

  private Provider<Analytics> mAnalyticsProvider;

  private Provider<SettingsHelper> mSettingsHelperProvider;

  private Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  /**
   * Used twice in injectMembers, once for the base-activity field and once for the viewer's own
   * user-provider field, so get() runs twice per injection.
   */
  private Provider<UserProvider> mUserProvider;

  private Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  /**
   * This field and every one below it are resolved straight into the viewer's own fields.
   */
  private Provider<SubscriptionProvider> mSubscriptionProvider;

  private Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider;

  private Provider<EntitlementsProvider> mEntitlementsProvider;

  private Provider<Navigation> mNavigationProvider;

  private Provider<DeviceFactory> mDeviceFactoryProvider;

  private Provider<DeviceUtil> mDeviceUtilProvider;

  private Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider;

  private Provider<ActivitiesManager> mActivitiesManagerProvider;

  private Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider;

  private Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider;

  /**
   * Every parameter has a different Provider type, so a call that passes them in the wrong order
   * fails to compile instead of injecting the wrong object.
   */
  public AbstractContentViewer_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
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
      Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider) {
    // Providers are stored unresolved; nothing is fetched until injectMembers runs.
    this.mContentProvider = mContentProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    this.mUserProvider = mUserProvider;
    this.mAutoRepairCorruptDbHandlerProvider = mAutoRepairCorruptDbHandlerProvider;
    this.mRemovableStorageMountingNotifierProvider = mRemovableStorageMountingNotifierProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mSubscriptionDialogContextFactoryProvider = mSubscriptionDialogContextFactoryProvider;
    this.mEntitlementsProvider = mEntitlementsProvider;
    this.mNavigationProvider = mNavigationProvider;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    this.mRakutenRewardDelegateProvider = mRakutenRewardDelegateProvider;
    this.mActivitiesManagerProvider = mActivitiesManagerProvider;
    this.mReadingExperienceAnalyticsEventFactoryProvider = mReadingExperienceAnalyticsEventFactoryProvider;
    this.mBigDataAnalyticsEventFactoryProvider = mBigDataAnalyticsEventFactoryProvider;
  }

  @Override
  public void injectMembers(AbstractContentViewer<T> instance) {
    // Fails fast with a clear message instead of a later NullPointerException inside one of the
    // helper calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields come first, through the static helpers of KoboActivity_MembersInjector, which
    // accept this instance.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Each get() runs here at injection time, so a provider that creates objects yields a separate
    // one for each viewer injected.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mSubscriptionDialogContextFactory = mSubscriptionDialogContextFactoryProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    // Assigns the viewer's own user-provider field from the same provider already given to the
    // base helper above.
    instance.mUserProvider = mUserProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mRakutenRewardDelegate = mRakutenRewardDelegateProvider.get();
    instance.mActivitiesManager = mActivitiesManagerProvider.get();
    instance.mReadingExperienceAnalyticsEventFactory = mReadingExperienceAnalyticsEventFactoryProvider.get();
    instance.mBigDataAnalyticsEventFactory = mBigDataAnalyticsEventFactoryProvider.get();
  }

  /**
   * Each static helper performs one of the assignments above on its own; injectMembers does these
   * assignments inline rather than calling the helpers.
   */
  public static <T extends Content> void injectMSubscriptionProvider(AbstractContentViewer<T> instance, Provider<SubscriptionProvider> mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }

  public static <T extends Content> void injectMSubscriptionDialogContextFactory(AbstractContentViewer<T> instance, Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider) {
    instance.mSubscriptionDialogContextFactory = mSubscriptionDialogContextFactoryProvider.get();
  }

  public static <T extends Content> void injectMEntitlementsProvider(AbstractContentViewer<T> instance, Provider<EntitlementsProvider> mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }

  /**
   * Sets the same field that injectMembers assigns after the base-class user provider.
   */
  public static <T extends Content> void injectMUserProvider(AbstractContentViewer<T> instance, Provider<UserProvider> mUserProvider) {
    instance.mUserProvider = mUserProvider.get();
  }

  public static <T extends Content> void injectMNavigation(AbstractContentViewer<T> instance, Provider<Navigation> mNavigationProvider) {
    instance.mNavigation = mNavigationProvider.get();
  }

  public static <T extends Content> void injectMDeviceFactory(AbstractContentViewer<T> instance, Provider<DeviceFactory> mDeviceFactoryProvider) {
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
  }

  public static <T extends Content> void injectMDeviceUtil(AbstractContentViewer<T> instance, Provider<DeviceUtil> mDeviceUtilProvider) {
    instance.mDeviceUtil = mDeviceUtilProvider.get();
  }

  public static <T extends Content> void injectMLibrarySyncManager(AbstractContentViewer<T> instance, Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
  }

  public static <T extends Content> void injectMRakutenRewardDelegate(AbstractContentViewer<T> instance, Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider) {
    instance.mRakutenRewardDelegate = mRakutenRewardDelegateProvider.get();
  }

  public static <T extends Content> void injectMActivitiesManager(AbstractContentViewer<T> instance, Provider<ActivitiesManager> mActivitiesManagerProvider) {
    instance.mActivitiesManager = mActivitiesManagerProvider.get();
  }

  public static <T extends Content> void injectMReadingExperienceAnalyticsEventFactory(AbstractContentViewer<T> instance, Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider) {
    instance.mReadingExperienceAnalyticsEventFactory = mReadingExperienceAnalyticsEventFactoryProvider.get();
  }

  public static <T extends Content> void injectMBigDataAnalyticsEventFactory(AbstractContentViewer<T> instance, Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider) {
    instance.mBigDataAnalyticsEventFactory = mBigDataAnalyticsEventFactoryProvider.get();
  }
}
