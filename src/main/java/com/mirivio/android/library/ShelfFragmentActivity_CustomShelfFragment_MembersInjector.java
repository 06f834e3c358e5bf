/*
 * Fills the dependency fields of a ShelfFragmentActivity.CustomShelfFragment from twenty-three
 * javax.inject Provider objects held by one MembersInjector instance. The constructor, or the
 * static create factory that forwards to it, stores the providers. injectMembers then runs on a
 * fragment that already exists and is the only method here that touches it. The first four
 * providers are handed, unresolved, to static helpers on MainNavFragment_MembersInjector, while
 * the other nineteen are resolved with get() and written straight into the fragment's fields. The
 * injector keeps no state besides its final provider references, so one instance can serve many
 * fragments, and each call asks every provider again.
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
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per dependency. The fragment's field names differ from these in places: for
 * example, mBookHelperProvider feeds instance.mBookHelper while mTagsProvider feeds
 * instance.mTagsProvider, so match fields by the assignment lines, not by name.
 */
public final class ShelfFragmentActivity_CustomShelfFragment_MembersInjector implements MembersInjector<ShelfFragmentActivity.CustomShelfFragment> {
  /**
   * Each field holds a provider, not a dependency. The value is obtained only when injectMembers
   * runs, so what a fragment receives, a shared instance or a fresh one, depends on each
   * provider's binding at that moment.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<PageViewEmitter> mPageViewEmitterProvider;
  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;
  private final Provider<TagsProvider> mTagsProvider;
  private final Provider<EntitlementsProvider> mEntitlementsProvider;
  private final Provider<BookHelper> mBookHelperProvider;
  private final Provider<ConfigurationUpdater> mConfigProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<ConnectionUtil> mConnectionUtilProvider;
  private final Provider<DeviceUtil> mDeviceUtilProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;
  private final Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider;
  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;
  private final Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider;
  private final Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider;
  private final Provider<DebugPrefs> mDebugPrefsProvider;
  private final Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider;
  private final Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider;
  private final Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider;

  /**
   * Takes the providers in the same order as the fields. Each parameter has a distinct generic
   * Provider type, so passing two in swapped positions fails to compile instead of misassigning a
   * field.
   */
  public ShelfFragmentActivity_CustomShelfFragment_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<TagsProvider> mTagsProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ConfigurationUpdater> mConfigProvider, Provider<UserProvider> mUserProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DeviceUtil> mDeviceUtilProvider, Provider<Navigation> mNavigationProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider, Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider, Provider<DebugPrefs> mDebugPrefsProvider, Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider, Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider) {  
    // These null checks run only when Java assertions are enabled. Without them a null provider is
    // stored silently, and for the nineteen resolved here the failure surfaces later as a
    // NullPointerException at get() inside injectMembers.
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
  }

  /**
   * Must be called after the fragment object exists and before any code that reads these fields;
   * until then this class has not set them.
   */
  @Override
  public void injectMembers(ShelfFragmentActivity.CustomShelfFragment instance) {
    // A null fragment is rejected before any provider is asked for a value, so no get() call
    // happens and no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These four dependencies are set through static helpers of MainNavFragment_MembersInjector,
    // which receive the Provider itself, so how and when it is resolved is decided there. They run
    // before the direct assignments below.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // From here each provider is resolved with one get() call and the result is assigned directly,
    // so every target field must be reachable from this package. For example, making mTagsProvider
    // private in CustomShelfFragment would stop this line compiling.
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
    // Assignments happen in listed order without rollback. If mLibrarySyncManagerProvider.get()
    // throws, the fields above are already set, this one and the eight below stay as they were,
    // and the exception leaves injectMembers.
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mShelfLibrarySyncHandlerFactory = mShelfLibrarySyncHandlerFactoryProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
    instance.mLibraryViewTypeOptionsMenuDelegate = mLibraryViewTypeOptionsMenuDelegateProvider.get();
    instance.mLibraryViewTypeChangedObserver = mLibraryViewTypeChangedObserverProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
    instance.mFiltersHandlerFactory = mFiltersHandlerFactoryProvider.get();
    instance.mClickHandlerFactory = mClickHandlerFactoryProvider.get();
    instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactoryProvider.get();
  }

  /**
   * Static factory that forwards the same twenty-three providers, in the same order, to the
   * constructor and returns the new injector typed as
   * MembersInjector<ShelfFragmentActivity.CustomShelfFragment>.
   */
  public static MembersInjector<ShelfFragmentActivity.CustomShelfFragment> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<TagsProvider> mTagsProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ConfigurationUpdater> mConfigProvider, Provider<UserProvider> mUserProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DeviceUtil> mDeviceUtilProvider, Provider<Navigation> mNavigationProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider, Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider, Provider<DebugPrefs> mDebugPrefsProvider, Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider, Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider) {  
      return new ShelfFragmentActivity_CustomShelfFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mTagsProvider, mEntitlementsProvider, mBookHelperProvider, mConfigProvider, mUserProvider, mSubscriptionProvider, mSettingsHelperProvider, mConnectionUtilProvider, mDeviceUtilProvider, mNavigationProvider, mLibrarySyncManagerProvider, mShelfLibrarySyncHandlerFactoryProvider, mAudiobooksFeatureProvider, mLibraryViewTypeOptionsMenuDelegateProvider, mLibraryViewTypeChangedObserverProvider, mDebugPrefsProvider, mFiltersHandlerFactoryProvider, mClickHandlerFactoryProvider, mBooksCardViewPopulatorFactoryProvider);
  }
}
