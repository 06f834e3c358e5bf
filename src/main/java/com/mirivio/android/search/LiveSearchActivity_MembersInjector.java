/*
 * Gives a LiveSearchActivity its dependencies through Dagger's MembersInjector contract. The
 * constructor, or the static create factory, keeps seventeen javax.inject Providers, and
 * injectMembers later reads them into an activity that already exists. Injection runs in layers.
 * First the static helpers of KoboActivity_MembersInjector and
 * SearchSuggestionsActivity_MembersInjector receive the providers for inherited members. Then the
 * activity's own fields are set from get() calls. The fields never change after construction, so
 * one injector can fill any number of activity instances.
 */
package com.mirivio.android.search;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveSearchActivity_MembersInjector implements MembersInjector<LiveSearchActivity> {
  /**
   * Each provider field is read only in injectMembers. Whether a get() there returns a new object
   * or a shared one depends on how the binding is scoped, and this class has no say in that.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<LiveContentRepository> mContentRepositoryProvider;

  private final Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider;

  private final Provider<LibraryItemClickHandlerFactory> mLibraryItemHandlerFactoryProvider;

  private final Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider;

  private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  private final Provider<IRakutenNavigationDelegate> mRakutenNavigationDelegateProvider;

  private final Provider<Navigation> mNavigationProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  /**
   * Stores each provider after asserting that it is not null. Asserts run only when the JVM
   * enables them. Without that, a null provider is stored as is and shows up only when
   * injectMembers uses it.
   */
  public LiveSearchActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<LiveContentRepository> mContentRepositoryProvider, Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider, Provider<LibraryItemClickHandlerFactory> mLibraryItemHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<IRakutenNavigationDelegate> mRakutenNavigationDelegateProvider, Provider<Navigation> mNavigationProvider, Provider<PageViewEmitter> mPageViewEmitterProvider) {  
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
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;  
    assert mContentRepositoryProvider != null;
    this.mContentRepositoryProvider = mContentRepositoryProvider;  
    assert mSearchSuggestionsProvider != null;
    this.mSearchSuggestionsProvider = mSearchSuggestionsProvider;  
    assert mLibraryItemHandlerFactoryProvider != null;
    this.mLibraryItemHandlerFactoryProvider = mLibraryItemHandlerFactoryProvider;  
    assert mBooksCardViewPopulatorFactoryProvider != null;
    this.mBooksCardViewPopulatorFactoryProvider = mBooksCardViewPopulatorFactoryProvider;  
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;  
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;  
    assert mRakutenNavigationDelegateProvider != null;
    this.mRakutenNavigationDelegateProvider = mRakutenNavigationDelegateProvider;  
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;  
    assert mPageViewEmitterProvider != null;
    this.mPageViewEmitterProvider = mPageViewEmitterProvider;
  }

  /**
   * Static factory that passes its arguments unchanged to the constructor. Every parameter is a
   * Provider of a different type, so adding a dependency means extending both this signature and
   * the constructor's in the same position.
   */
  public static MembersInjector<LiveSearchActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<LiveContentRepository> mContentRepositoryProvider, Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider, Provider<LibraryItemClickHandlerFactory> mLibraryItemHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<IRakutenNavigationDelegate> mRakutenNavigationDelegateProvider, Provider<Navigation> mNavigationProvider, Provider<PageViewEmitter> mPageViewEmitterProvider) {  
    return new LiveSearchActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mConnectionUtilProvider, mContentRepositoryProvider, mSearchSuggestionsProvider, mLibraryItemHandlerFactoryProvider, mBooksCardViewPopulatorFactoryProvider, mDownloadStatusPublisherProvider, mDeviceFactoryProvider, mRakutenNavigationDelegateProvider, mNavigationProvider, mPageViewEmitterProvider);
  }

  /**
   * Fills the members of an activity that already exists. A null instance throws a
   * NullPointerException with a fixed message before any member is touched.
   */
  @Override
  public void injectMembers(LiveSearchActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members on the KoboActivity side get their providers through static helpers, so
    // how each member resolves its value is decided in that class, not here.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // The user provider already handed to the Kobo helper is passed again for the
    // search-suggestions layer, so both layers draw from the same binding.
    SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, mConnectionUtilProvider);
    SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, mContentRepositoryProvider);
    SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, mSearchSuggestionsProvider);
    // The live-search screen's own fields are assigned directly, one get() call each, and only
    // after both helper layers have run.
    instance.mLibraryItemHandlerFactory = mLibraryItemHandlerFactoryProvider.get();
    instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactoryProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mRakutenNavigationDelegate = mRakutenNavigationDelegateProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mPageViewEmitter = mPageViewEmitterProvider.get();
    // The Rakuten misc delegate provider is read a second time here, after the Kobo helper at the
    // top also received it. Whether the two reads give the same object depends on the binding's
    // scope.
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
  }
}
