/*
 * Fills the injected fields of a MagazineCardViewShelfFragment from providers, as Dagger's
 * MembersInjector. The constructor, or the static create, stores 24 providers with one per field,
 * and injectMembers later calls into each of them. Four fields at the main-navigation fragment
 * level are handed, together with their providers, to MainNavFragment_MembersInjector's static
 * helpers. The other twenty are assigned directly with get(). Only the last one, the magazine
 * populator factory, is declared on MagazineCardViewShelfFragment itself; the rest are inherited.
 */
package com.mirivio.android.library;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MagazineCardViewShelfFragment_MembersInjector
    implements MembersInjector<MagazineCardViewShelfFragment> {
  /**
   * Each field holds a Provider rather than a value, so nothing is obtained until injectMembers
   * runs, and one injector can fill any number of fragments.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  /**
   * These first four providers are never unwrapped in this class: injectMembers passes the
   * Provider objects themselves to MainNavFragment_MembersInjector's helpers, which do the
   * assignment.
   */
  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  /**
   * From here on each provider is read with get() in injectMembers and stored in the fragment
   * field of the matching name. For example, mBookHelperProvider fills instance.mBookHelper, and
   * mTagsProvider fills instance.mTagsProvider.
   */
  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<BookHelper> mBookHelperProvider;

  private final Provider<ConfigurationUpdater> mConfigProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DeviceUtil> mDeviceUtilProvider;

  /**
   * Feeds instance.mNavigation, which onItemClick uses to launch the slide-out pile activity with
   * the tapped magazine's content ids.
   */
  private final Provider<Navigation> mNavigationProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  /**
   * ShelfLibrarySyncHandlerFactory is used without an import, so it lives in
   * com.mirivio.android.library alongside this class.
   */
  private final Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  private final Provider<LibraryViewTypeOptionsMenuDelegate>
      mLibraryViewTypeOptionsMenuDelegateProvider;

  private final Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider;

  private final Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider;

  private final Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider;

  /**
   * Feeds the one field that MagazineCardViewShelfFragment declares itself; its initAdapter calls
   * create on this factory.
   */
  private final Provider<MagazineTabPopulatorFactory> mMagazineTabPopulatorFactoryProvider;

  /**
   * Parameter order matches the field order and the create factory. Every Provider here has a
   * different type argument, so swapping two arguments fails to compile rather than injecting the
   * wrong object.
   */
  public MagazineCardViewShelfFragment_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ConfigurationUpdater> mConfigProvider,
      Provider<UserProvider> mUserProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider,
      Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider,
      Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider,
      Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider,
      Provider<MagazineTabPopulatorFactory> mMagazineTabPopulatorFactoryProvider) {
    // These assert checks run only when Java assertions are enabled. With them off, a null
    // provider is stored and goes unnoticed until injectMembers uses it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mPageViewEmitterProvider != null;
    this.mPageViewEmitterProvider = mPageViewEmitterProvider;
    assert mRakutenMenuDelegateProvider != null;
    this.mRakutenMenuDelegateProvider = mRakutenMenuDelegateProvider;
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
    assert mConfigProvider != null;
    this.mConfigProvider = mConfigProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mDeviceUtilProvider != null;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mShelfLibrarySyncHandlerFactoryProvider != null;
    this.mShelfLibrarySyncHandlerFactoryProvider = mShelfLibrarySyncHandlerFactoryProvider;
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
    assert mLibraryViewTypeOptionsMenuDelegateProvider != null;
    this.mLibraryViewTypeOptionsMenuDelegateProvider = mLibraryViewTypeOptionsMenuDelegateProvider;
    assert mLibraryViewTypeChangedObserverProvider != null;
    this.mLibraryViewTypeChangedObserverProvider = mLibraryViewTypeChangedObserverProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
    assert mFiltersHandlerFactoryProvider != null;
    this.mFiltersHandlerFactoryProvider = mFiltersHandlerFactoryProvider;
    assert mClickHandlerFactoryProvider != null;
    this.mClickHandlerFactoryProvider = mClickHandlerFactoryProvider;
    assert mBooksCardViewPopulatorFactoryProvider != null;
    this.mBooksCardViewPopulatorFactoryProvider = mBooksCardViewPopulatorFactoryProvider;
    assert mMagazineTabPopulatorFactoryProvider != null;
    this.mMagazineTabPopulatorFactoryProvider = mMagazineTabPopulatorFactoryProvider;
  }

  /**
   * Takes the same 24 parameters in the same order and adds nothing beyond calling the
   * constructor, so callers may use either one.
   */
  public static MembersInjector<MagazineCardViewShelfFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ConfigurationUpdater> mConfigProvider,
      Provider<UserProvider> mUserProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider,
      Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider,
      Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider,
      Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider,
      Provider<MagazineTabPopulatorFactory> mMagazineTabPopulatorFactoryProvider) {
    // Returns the MembersInjector interface type, so callers depend only on that interface and not
    // on this concrete class.
    return new MagazineCardViewShelfFragment_MembersInjector(mContentProvider,
        mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mTagsProvider,
        mEntitlementsProvider, mBookHelperProvider, mConfigProvider, mUserProvider,
        mSubscriptionProvider, mSettingsHelperProvider, mConnectionUtilProvider, mDeviceUtilProvider,
        mNavigationProvider, mLibrarySyncManagerProvider, mShelfLibrarySyncHandlerFactoryProvider,
        mAudiobooksFeatureProvider, mLibraryViewTypeOptionsMenuDelegateProvider,
        mLibraryViewTypeChangedObserverProvider, mDebugPrefsProvider,
        mFiltersHandlerFactoryProvider, mClickHandlerFactoryProvider,
        mBooksCardViewPopulatorFactoryProvider, mMagazineTabPopulatorFactoryProvider);
  }

  @Override
  public void injectMembers(MagazineCardViewShelfFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These helpers take the Provider itself rather than a value, so reading it is left to
    // MainNavFragment_MembersInjector.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // Direct assignment needs each of these fields to be reachable from
    // com.mirivio.android.library. If any get() throws, injection stops there and the later fields
    // stay unset.
    instance.mTagsProvider = mTagsProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mConfigProvider = mConfigProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mShelfLibrarySyncHandlerFactory = mShelfLibrarySyncHandlerFactoryProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
    instance.mLibraryViewTypeOptionsMenuDelegate = mLibraryViewTypeOptionsMenuDelegateProvider.get();
    instance.mLibraryViewTypeChangedObserver = mLibraryViewTypeChangedObserverProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
    instance.mFiltersHandlerFactory = mFiltersHandlerFactoryProvider.get();
    instance.mClickHandlerFactory = mClickHandlerFactoryProvider.get();
    instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactoryProvider.get();
    // Once this last assignment is done, mMagazineTabPopulatorFactory is ready for initAdapter.
    instance.mMagazineTabPopulatorFactory = mMagazineTabPopulatorFactoryProvider.get();
  }
}
