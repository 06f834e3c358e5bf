/*
 * Fills the dependency fields of a CardViewShelfFragment from twenty-three javax.inject Providers
 * held by this MembersInjector. A caller builds the injector once, through create or the
 * constructor, passing one Provider per field, and then calls injectMembers on each fragment
 * instance. Injection runs in two stages. First, four Providers are passed to the static inject
 * helpers of MainNavFragment_MembersInjector. Then the other nineteen fields are assigned directly
 * from Provider.get(). The injector keeps no state beyond the Providers, so one injector can serve
 * many fragment instances.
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
 * Each Provider field maps to one injected field on the fragment. The field order matches the
 * constructor and create parameter order and the assignment order in injectMembers. Adding a
 * dependency therefore means changing the field, the constructor, create and injectMembers
 * together.
 */
public final class CardViewShelfFragment_MembersInjector implements MembersInjector<CardViewShelfFragment> {
  /**
   * This Provider and the next three are not resolved with get() here. They are passed whole to
   * the MainNavFragment_MembersInjector helpers.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<BookHelper> mBookHelperProvider;

  /**
   * Names do not always line up by role. mConfigProvider is the Provider for ConfigurationUpdater
   * and writes instance.mConfigProvider, so that fragment field holds the ConfigurationUpdater
   * value itself. Likewise, mBookHelperProvider fills instance.mBookHelper.
   */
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

  private final Provider<LibraryViewTypeOptionsMenuDelegate> 
      mLibraryViewTypeOptionsMenuDelegateProvider;

  private final Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider;

  private final Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider;

  private final Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider;

  /**
   * Only stores the Providers and calls none of them, so no dependency is obtained until
   * injectMembers runs. All twenty-three parameter types differ, so passing two of them in swapped
   * order fails to compile.
   */
  public CardViewShelfFragment_MembersInjector(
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
      Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider) {  
    // These null checks are Java assert statements, so they run only when assertions are enabled
    // at runtime. Otherwise a null Provider is stored without complaint, and the problem surfaces
    // only later, during injectMembers.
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
   * Forwards its arguments unchanged to the constructor and returns the result typed as the
   * MembersInjector interface, so callers need not depend on this concrete class.
   */
  public static MembersInjector<CardViewShelfFragment> create(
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
      Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider) {  
    return new CardViewShelfFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mTagsProvider, mEntitlementsProvider, mBookHelperProvider, mConfigProvider, mUserProvider, mSubscriptionProvider, mSettingsHelperProvider, mConnectionUtilProvider, mDeviceUtilProvider, mNavigationProvider, mLibrarySyncManagerProvider, mShelfLibrarySyncHandlerFactoryProvider, mAudiobooksFeatureProvider, mLibraryViewTypeOptionsMenuDelegateProvider, mLibraryViewTypeChangedObserverProvider, mDebugPrefsProvider, mFiltersHandlerFactoryProvider, mClickHandlerFactoryProvider, mBooksCardViewPopulatorFactoryProvider);
  }

  /**
   * Must be called with a non-null fragment before the fragment reads any of these fields. Calling
   * it again on the same instance overwrites every field with each Provider's current result.
   */
  @Override
  public void injectMembers(CardViewShelfFragment instance) {
    // Rejects null up front with an explicit message, instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The four fields handled through MainNavFragment_MembersInjector are filled first. None of
    // the direct assignments below read them, so this method itself does not depend on that order.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // get() is called once per field per injection. Whether two fragments receive the same object
    // or separate ones depends on how each Provider is scoped, not on this code. If a Provider
    // throws, injection stops midway, leaving earlier fields set and later ones untouched.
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
    // This is the final assignment; once it completes, all twenty-three dependencies are in place
    // on the instance.
    instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactoryProvider.get();
  }

}
