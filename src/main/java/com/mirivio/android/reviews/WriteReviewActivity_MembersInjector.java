/*
 * Dagger members injector that fills the @Inject fields of WriteReviewActivity. It holds one
 * provider per field: seven for fields of the base activity, which it passes to that class's
 * static injector helpers, and five for this class's own fields, which it assigns directly from
 * get(). Instances come from create or the constructor, and injectMembers must run before any of
 * these fields are read.
 */
package com.mirivio.android.reviews;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WriteReviewActivity_MembersInjector implements MembersInjector<WriteReviewActivity> {
  /**
   * The first seven providers serve fields declared in the base activity hierarchy, not in
   * WriteReviewActivity.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<LiveContentRepository> mContentRepositoryProvider;
  private final Provider<ContentRatingAnalyticsEventFactory> mContentRatingAnalyticsEventFactoryProvider;

  public WriteReviewActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider,
      Provider<ContentRatingAnalyticsEventFactory> mContentRatingAnalyticsEventFactoryProvider) {  
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, when injectMembers uses it.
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
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mBookDataContentChangedNotifierProvider != null;
    this.mBookDataContentChangedNotifierProvider = mBookDataContentChangedNotifierProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mContentRepositoryProvider != null;
    this.mContentRepositoryProvider = mContentRepositoryProvider;
    assert mContentRatingAnalyticsEventFactoryProvider != null;
    this.mContentRatingAnalyticsEventFactoryProvider = mContentRatingAnalyticsEventFactoryProvider;
  }

  /**
   * Static factory taking the same twelve providers in the same order as the constructor, so
   * callers must keep that order.
   */
  public static MembersInjector<WriteReviewActivity> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider,
      Provider<ContentRatingAnalyticsEventFactory> mContentRatingAnalyticsEventFactoryProvider) {
    return new WriteReviewActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mOneStoreProvider, mBookDataContentChangedNotifierProvider, mNavigationProvider, mContentRepositoryProvider, mContentRatingAnalyticsEventFactoryProvider);
  }

  @Override
  public void injectMembers(WriteReviewActivity instance) {
    // An explicit check gives a clear message, rather than a failure deep inside one of the helper
    // calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are injected first, by passing the providers themselves to the base
    // injector's static helpers.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Each provider's get() is called once per injection. Whether that returns a shared or a new
    // instance depends on how the provider is bound.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifierProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mContentRepository = mContentRepositoryProvider.get();
    instance.mContentRatingAnalyticsEventFactory = mContentRatingAnalyticsEventFactoryProvider.get();
  }
}
