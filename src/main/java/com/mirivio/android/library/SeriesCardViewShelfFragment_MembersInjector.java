/*
 * Fills a SeriesCardViewShelfFragment's injected fields from 25 Providers. The providers are given
 * once, through create or the constructor, and kept in final fields. When injectMembers runs, the
 * first four providers are passed as they are to static helpers of
 * MainNavFragment_MembersInjector, and the other 21 are resolved with get() and assigned straight
 * to the fragment's fields. Because the direct assignments write fields by name, those fields must
 * be reachable from this package. Each injectMembers call calls get() again, so whether a field
 * receives a new object or a shared one depends on how each provider is bound.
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
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeriesCardViewShelfFragment_MembersInjector implements MembersInjector<SeriesCardViewShelfFragment> {
  /**
   * Holds providers rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  /**
   * Its value reaches the fragment's mAnalytics through
   * MainNavFragment_MembersInjector.injectMAnalytics, and onItemClicked uses that field to record
   * bundled item clicks.
   */
  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  /**
   * This is the fourth and last provider handed to a MainNavFragment_MembersInjector helper
   * instead of being resolved here.
   */
  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  /**
   * The direct-assignment group starts here. Each provider from this one down to
   * mUnfilterableShelfProvider lines up one-to-one with a fragment field set in injectMembers.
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
   * Feeds mNavigation, which the fragment's onItemClicked uses to open the pile slide-out screen.
   */
  private final Provider<Navigation> mNavigationProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  private final Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider;

  private final Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider;

  /**
   * Feeds mClickHandlerFactory. The CustomShelfFragment in ShelfFragmentActivity reads a field of
   * the same name in its initAdapter.
   */
  private final Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider;

  private final Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider;

  private final Provider<SeriesTabPopulatorFactory> mSeriesTabPopulatorFactoryProvider;

  private final Provider<UnfilterableShelf> mUnfilterableShelfProvider;

  public SeriesCardViewShelfFragment_MembersInjector(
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
      Provider<SeriesTabPopulatorFactory> mSeriesTabPopulatorFactoryProvider,
      Provider<UnfilterableShelf> mUnfilterableShelfProvider) {  
      // These asserts reject a null provider only when Java assertions are enabled. Otherwise a
      // null is stored and fails later, as a NullPointerException at that provider's first use in
      // injectMembers.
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
    assert mSeriesTabPopulatorFactoryProvider != null;
    this.mSeriesTabPopulatorFactoryProvider = mSeriesTabPopulatorFactoryProvider;
    assert mUnfilterableShelfProvider != null;
    this.mUnfilterableShelfProvider = mUnfilterableShelfProvider;
  }

  /**
   * Static factory that passes all 25 providers to the constructor unchanged and in the same
   * order, and returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<SeriesCardViewShelfFragment> create(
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
      Provider<SeriesTabPopulatorFactory> mSeriesTabPopulatorFactoryProvider,
      Provider<UnfilterableShelf> mUnfilterableShelfProvider) {
    // The argument order must match the constructor's parameter order exactly. Each parameter has
    // a different Provider type, so a swapped pair fails to compile instead of injecting the wrong
    // object.
    return new SeriesCardViewShelfFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mTagsProvider, mEntitlementsProvider, mBookHelperProvider, mConfigProvider, mUserProvider, mSubscriptionProvider, mSettingsHelperProvider, mConnectionUtilProvider, mDeviceUtilProvider, mNavigationProvider, mLibrarySyncManagerProvider, mShelfLibrarySyncHandlerFactoryProvider, mAudiobooksFeatureProvider, mLibraryViewTypeOptionsMenuDelegateProvider, mLibraryViewTypeChangedObserverProvider, mDebugPrefsProvider, mFiltersHandlerFactoryProvider, mClickHandlerFactoryProvider, mBooksCardViewPopulatorFactoryProvider, mSeriesTabPopulatorFactoryProvider, mUnfilterableShelfProvider);
  }

  @Override
  public void injectMembers(SeriesCardViewShelfFragment instance) {
    // Rejects a null target before any provider is touched, so no provider's get() runs for a call
    // that would fail anyway.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These four helpers take the Provider itself rather than a resolved value, so when and
    // whether get() is called for these fields is decided inside MainNavFragment_MembersInjector.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // From here on each field gets a fresh get() result. Injecting the same fragment twice
    // replaces every value with whatever the providers return on the second call.
    instance.mTagsProvider = mTagsProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mConfigProvider = mConfigProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    // Must be set before any card tap, since the fragment's onItemClicked calls
    // mNavigation.launchPileSlideOutActivity without a null check.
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
    instance.mSeriesTabPopulatorFactory = mSeriesTabPopulatorFactoryProvider.get();
    // Assigned last. The fragment calls init() on it only after the whole injection finishes, so
    // the order of these assignments does not affect that call.
    instance.mUnfilterableShelf = mUnfilterableShelfProvider.get();
  }
}
