/*
 * Fills every injectable field of AuthorCardViewShelfFragment, including those declared in its
 * superclasses, using Dagger's MembersInjector contract. create or the constructor stores one
 * Provider per field, and each injectMembers call then resolves those providers into one fragment
 * instance. The first four dependencies are handed, as Provider objects, to the static helpers of
 * MainNavFragment_MembersInjector. Every other dependency is resolved with get() and written
 * straight into a package-visible field. Fields from the fragment's own class are written last,
 * after those of its ancestors.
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
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorCardViewShelfFragment_MembersInjector implements MembersInjector<AuthorCardViewShelfFragment> {
  /**
   * Despite the missing suffix, this holds a Provider of SaxLiveContentProvider; like the next
   * three, it is passed on unresolved in injectMembers.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  /**
   * Here the name refers to the Provider; the fragment's field of the same name receives the
   * TagsProvider that get() returns.
   */
  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<BookHelper> mBookHelperProvider;

  /**
   * Supplies a ConfigurationUpdater, which is stored in the fragment field named mConfigProvider.
   */
  private final Provider<ConfigurationUpdater> mConfigProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DeviceUtil> mDeviceUtilProvider;

  private final Provider<Navigation> mNavigationProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  /**
   * Each provider is final and set once; whether a get() call returns a new or a shared object
   * depends on how the component binds that type.
   */
  private final Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  private final Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider;

  private final Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider;

  /**
   * This provider and the next one feed the two fields declared in CardViewShelfFragment, which
   * its adapter setup uses.
   */
  private final Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider;

  private final Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider;

  /**
   * This provider and the next one feed the only two fields declared in
   * AuthorCardViewShelfFragment.
   */
  private final Provider<AuthorTabPopulatorFactory> mAuthorTabPopulatorFactoryProvider;

  private final Provider<UnfilterableShelf> mUnfilterableShelfProvider;

  /**
   * Takes all 25 providers in one fixed order, which create mirrors. Each parameter has a distinct
   * Provider type, so swapping two arguments fails to compile rather than silently crossing wires.
   * The assert checks only run when JVM assertions are enabled. Without them a null provider is
   * stored here and only fails later, with a NullPointerException when injectMembers calls get()
   * on it.
   */
  public AuthorCardViewShelfFragment_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<TagsProvider> mTagsProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ConfigurationUpdater> mConfigProvider, Provider<UserProvider> mUserProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DeviceUtil> mDeviceUtilProvider, Provider<Navigation> mNavigationProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider, Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider, Provider<DebugPrefs> mDebugPrefsProvider, Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider, Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider, Provider<AuthorTabPopulatorFactory> mAuthorTabPopulatorFactoryProvider, Provider<UnfilterableShelf> mUnfilterableShelfProvider) {  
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
    assert mAuthorTabPopulatorFactoryProvider != null;
    this.mAuthorTabPopulatorFactoryProvider = mAuthorTabPopulatorFactoryProvider;
    assert mUnfilterableShelfProvider != null;
    this.mUnfilterableShelfProvider = mUnfilterableShelfProvider;
  }

  /**
   * A static factory that forwards its arguments to the constructor in the same order. It adds no
   * checks of its own.
   */
  public static MembersInjector<AuthorCardViewShelfFragment> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<TagsProvider> mTagsProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ConfigurationUpdater> mConfigProvider, Provider<UserProvider> mUserProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<DeviceUtil> mDeviceUtilProvider, Provider<Navigation> mNavigationProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<ShelfLibrarySyncHandlerFactory> mShelfLibrarySyncHandlerFactoryProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider, Provider<LibraryViewTypeOptionsMenuDelegate> mLibraryViewTypeOptionsMenuDelegateProvider, Provider<LibraryViewTypeChangedObserver> mLibraryViewTypeChangedObserverProvider, Provider<DebugPrefs> mDebugPrefsProvider, Provider<FiltersHandlerFactory> mFiltersHandlerFactoryProvider, Provider<LibraryItemClickHandlerFactory> mClickHandlerFactoryProvider, Provider<BooksCardViewPopulatorFactory> mBooksCardViewPopulatorFactoryProvider, Provider<AuthorTabPopulatorFactory> mAuthorTabPopulatorFactoryProvider, Provider<UnfilterableShelf> mUnfilterableShelfProvider) {  
      return new AuthorCardViewShelfFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mTagsProvider, mEntitlementsProvider, mBookHelperProvider, mConfigProvider, mUserProvider, mSubscriptionProvider, mSettingsHelperProvider, mConnectionUtilProvider, mDeviceUtilProvider, mNavigationProvider, mLibrarySyncManagerProvider, mShelfLibrarySyncHandlerFactoryProvider, mAudiobooksFeatureProvider, mLibraryViewTypeOptionsMenuDelegateProvider, mLibraryViewTypeChangedObserverProvider, mDebugPrefsProvider, mFiltersHandlerFactoryProvider, mClickHandlerFactoryProvider, mBooksCardViewPopulatorFactoryProvider, mAuthorTabPopulatorFactoryProvider, mUnfilterableShelfProvider);
  }

  @Override
  public void injectMembers(AuthorCardViewShelfFragment instance) {
    // Rejecting null up front means no provider is resolved and no dependency is created for a
    // missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These helpers receive the Provider itself and do their own resolution and assignment for
    // fields declared higher in the hierarchy.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // Assignments run in sequence, so if one provider throws, every field after it stays unset.
    // Assigning these fields directly only compiles while they remain visible to this package.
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
    // Written last, so the author factory and the shelf are only in place once all inherited
    // fields are.
    instance.mAuthorTabPopulatorFactory = mAuthorTabPopulatorFactoryProvider.get();
    instance.mUnfilterableShelf = mUnfilterableShelfProvider.get();
  }
}
