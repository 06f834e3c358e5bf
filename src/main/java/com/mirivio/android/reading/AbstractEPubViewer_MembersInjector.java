/*
 * Injects an AbstractEPubViewer's dependencies. It implements Dagger's MembersInjector: the
 * constructor stores one javax.inject Provider per dependency and resolves none of them.
 * injectMembers then fills the instance in three passes. The first two call the static helpers of
 * KoboActivity_MembersInjector and AbstractContentViewer_MembersInjector, and the third writes the
 * fields reached directly through the instance. Each public static inject method repeats one of
 * the third-pass assignments on its own, so a single field can be set without running the full
 * injection.
 */
package com.mirivio.android.reading;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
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
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer_MembersInjector;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractEPubViewer_MembersInjector implements MembersInjector<AbstractEPubViewer> {

  /**
   * Each of the 26 provider fields keeps exactly what the constructor was given. No get() is
   * called until injection, so every dependency is created or looked up only when an instance is
   * injected.
   */
  private Provider<DecryptionFailedEmitter> mDecryptionFailedEmitterProvider;

  private Provider<EntitlementsProvider> mEntitlementsProvider;

  private Provider<LibraryContentAnalyticsHandler> mLibraryContentAnalyticsHandlerProvider;

  private Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private Provider<DeviceFactory>  mDeviceFactoryProvider;

  private Provider<IRakutenRewardDelegate>  mRakutenRewardDelegateProvider;

  private Provider<OnDbCorruptionPublisher>  mOnDbCorruptionPublisherProvider;

  private Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider;

  private Provider<ActivitiesManager> mActivitiesManagerProvider;

  private Provider<SubscriptionProvider> mSubscriptionProvider;

  private Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider;

  private Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private Provider<EPubUtil> mEPubUtilProvider;

  private Provider<PriceProvider>  mPriceProvider;

  private Provider<BookHelper> mBookHelperProvider;

  private Provider<SettingsHelper> mSettingsHelperProvider;

  private Provider<DeviceUtil> mDeviceUtilProvider;

  private Provider<Navigation> mNavigationProvider;

  private Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider;

  private Provider<SaxLiveContentProvider> mContentProvider;

  private Provider<Analytics> mAnalyticsProvider;

  private Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private Provider<PurchaseHelper> mPurchaseHelperProvider;

  private Provider<UserProvider>  mUserProvider;

  private Provider<ContentOpener> mContentOpenerProvider;

  /**
   * Stores the references without checking them. A null provider goes unnoticed here and fails
   * with a NullPointerException only when injectMembers or a static helper calls get() on it.
   */
  public AbstractEPubViewer_MembersInjector(Provider<DecryptionFailedEmitter> mDecryptionFailedEmitterProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<LibraryContentAnalyticsHandler> mLibraryContentAnalyticsHandlerProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider,
      Provider<OnDbCorruptionPublisher> mOnDbCorruptionPublisherProvider,
      Provider<BigDataAnalyticsEventFactory> mBigDataAnalyticsEventFactoryProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> mReadingExperienceAnalyticsEventFactoryProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider,
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider,
      Provider<UserProvider> mUserProvider,
      Provider<ContentOpener> mContentOpenerProvider) {
    this.mDecryptionFailedEmitterProvider = mDecryptionFailedEmitterProvider;
    this.mEntitlementsProvider = mEntitlementsProvider;
    this.mLibraryContentAnalyticsHandlerProvider = mLibraryContentAnalyticsHandlerProvider;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    this.mRakutenRewardDelegateProvider = mRakutenRewardDelegateProvider;
    this.mOnDbCorruptionPublisherProvider = mOnDbCorruptionPublisherProvider;
    this.mBigDataAnalyticsEventFactoryProvider = mBigDataAnalyticsEventFactoryProvider;
    this.mActivitiesManagerProvider = mActivitiesManagerProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mReadingExperienceAnalyticsEventFactoryProvider = mReadingExperienceAnalyticsEventFactoryProvider;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    this.mRemovableStorageMountingNotifierProvider = mRemovableStorageMountingNotifierProvider;
    this.mEPubUtilProvider = mEPubUtilProvider;
    this.mPriceProvider = mPriceProvider;
    this.mBookHelperProvider = mBookHelperProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    this.mNavigationProvider = mNavigationProvider;
    this.mSubscriptionDialogContextFactoryProvider = mSubscriptionDialogContextFactoryProvider;
    this.mContentProvider = mContentProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mAutoRepairCorruptDbHandlerProvider = mAutoRepairCorruptDbHandlerProvider;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    this.mUserProvider = mUserProvider;
    this.mContentOpenerProvider = mContentOpenerProvider;
  }

  /**
   * The three passes run in a fixed order: the KoboActivity_MembersInjector helpers first, then
   * the AbstractContentViewer_MembersInjector helpers, then the direct field writes. Any
   * assignment made in a later pass to a field already set by an earlier pass therefore wins.
   */
  @Override
  public void injectMembers(AbstractEPubViewer instance) {
    // Checks the instance first, so a null reference fails with a descriptive message before any
    // provider is asked for an object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // First pass: seven values set through KoboActivity_MembersInjector, each given its provider
    // rather than an object.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    // mUserProvider is passed here, to the second pass and to the direct write below. A Provider
    // may return a different object on each get() unless its binding is scoped, so these three
    // user-provider values are not guaranteed to be the same object.
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Second pass: twelve values set through AbstractContentViewer_MembersInjector. The
    // navigation, device-factory, device-util and user providers given here are also read again in
    // the third pass.
    AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, mSubscriptionProvider);
    AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, mSubscriptionDialogContextFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, mEntitlementsProvider);
    AbstractContentViewer_MembersInjector.injectMUserProvider(instance, mUserProvider);
    AbstractContentViewer_MembersInjector.injectMNavigation(instance, mNavigationProvider);
    AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, mDeviceFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, mDeviceUtilProvider);
    AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, mLibrarySyncManagerProvider);
    AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, mRakutenRewardDelegateProvider);
    AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, mActivitiesManagerProvider);
    AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, mReadingExperienceAnalyticsEventFactoryProvider);
    AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, mBigDataAnalyticsEventFactoryProvider);
    // Third pass: twelve direct field writes, each with its own get() call. These fields must be
    // reachable from this package, because they are assigned without any setter.
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    instance.mContentOpener = mContentOpenerProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
    instance.mDecryptionFailedEmitter = mDecryptionFailedEmitterProvider.get();
    instance.mLibraryContentAnalyticsHandler = mLibraryContentAnalyticsHandlerProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mOnDbCorruptionPublisher = mOnDbCorruptionPublisherProvider.get();
  }

  /**
   * Sets only mPurchaseHelper, with one get() call, exactly as the matching line of injectMembers
   * does. A null instance fails with the NullPointerException of the field write, without the
   * descriptive message that injectMembers gives.
   */
  public static void injectMPurchaseHelper(AbstractEPubViewer instance, Provider<PurchaseHelper> mPurchaseHelperProvider) {
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
  }

  public static void injectMEPubUtil(AbstractEPubViewer instance, Provider<EPubUtil> mEPubUtilProvider) {
    instance.mEPubUtil = mEPubUtilProvider.get();
  }

  public static void injectMBookHelper(AbstractEPubViewer instance, Provider<BookHelper> mBookHelperProvider) {
    instance.mBookHelper = mBookHelperProvider.get();
  }

  /**
   * Writes only the field reached as instance.mUserProvider. The user-provider values of the first
   * two passes are set by the other injectors' helpers, not here.
   */
  public static void injectMUserProvider(AbstractEPubViewer instance, Provider<UserProvider> mUserProvider) {
    instance.mUserProvider = mUserProvider.get();
  }

  public static void injectMNavigation(AbstractEPubViewer instance, Provider<Navigation> mNavigationProvider) {
    instance.mNavigation = mNavigationProvider.get();
  }

  public static void injectMDeviceUtil(AbstractEPubViewer instance, Provider<DeviceUtil> mDeviceUtilProvider) {
    instance.mDeviceUtil = mDeviceUtilProvider.get();
  }

  /**
   * This and the remaining static helpers follow one pattern: one get() on the given provider and
   * one field assignment, in no particular order relative to each other.
   */
  public static void injectMContentOpener(AbstractEPubViewer instance,
      Provider<ContentOpener> mContentOpenerProvider) {
    instance.mContentOpener = mContentOpenerProvider.get();
  }

  public static void injectMPriceProvider(AbstractEPubViewer instance,
      Provider<PriceProvider> mPriceProvider) {
    instance.mPriceProvider = mPriceProvider.get();
  }

  public static void injectMDecryptionFailedEmitter(AbstractEPubViewer instance,
      Provider<DecryptionFailedEmitter> mDecryptionFailedEmitterProvider) {
    instance.mDecryptionFailedEmitter = mDecryptionFailedEmitterProvider.get();
  }

  public static void injectMLibraryContentAnalyticsHandler(AbstractEPubViewer instance,
      Provider<LibraryContentAnalyticsHandler> mLibraryContentAnalyticsHandlerProvider) {
    instance.mLibraryContentAnalyticsHandler = mLibraryContentAnalyticsHandlerProvider.get();
  }

  public static void injectMDeviceFactory(AbstractEPubViewer instance,
      Provider<DeviceFactory> mDeviceFactoryProvider) {
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
  }

  public static void injectMOnDbCorruptionPublisher(AbstractEPubViewer instance,
      Provider<OnDbCorruptionPublisher> mOnDbCorruptionPublisherProvider) {
    instance.mOnDbCorruptionPublisher = mOnDbCorruptionPublisherProvider.get();
  }
}
