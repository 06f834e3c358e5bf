/*
 * Fills the injectable fields of a NewHomeFragment from eighteen javax.inject providers, as a
 * Dagger MembersInjector. create passes the providers straight to the constructor, which stores
 * each one in a matching field, and nothing is resolved until injectMembers runs. injectMembers
 * first hands four providers to MainNavFragment_MembersInjector's static inject methods, which
 * receive the provider itself rather than a resolved value. It then calls get() on each of the
 * other fourteen and writes the result to the fragment field of the same role. No per-fragment
 * state is kept, so one injector can fill several fragments.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Adding a dependency to the fragment means changing four places in step: a field here, a
 * constructor parameter with its assignment, a create parameter passed through in the same
 * position, and an assignment in injectMembers.
 */
public final class NewHomeFragment_MembersInjector implements MembersInjector<NewHomeFragment> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  /**
   * Provider of the ConfigurationUpdater; its value goes to the fragment field mConfigProvider,
   * just as mUserProvider yields the fragment's mUserProvider.
   */
  private final Provider<ConfigurationUpdater> mConfigProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<Navigation> mNavigationProvider;

  private final Provider<LibraryItemClickHandlerFactory> mLibraryItemHandlerFactoryProvider;

  private final Provider<CurrentReadsPopulatorFactory> mCurrentReadsPopulatorFactoryProvider;

  private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<HomeEmptyStateControllerFactory> mHomeEmptyStateControllerFactoryProvider;

  private final Provider<HomeBannerControllerFactory> mHomeBannerControllerFactoryProvider;

  private final Provider<FlavoredLinkAccountOffer> mFlavoredLinkAccountOfferProvider;

  private final Provider<FlavoredReducedPriceOffer> mFlavoredReducedPriceOfferProvider;

  private final Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  /**
   * The one provider without the m prefix; it feeds the fragment's currentReadsControllerFactory
   * field, which has no prefix either.
   */
  private final Provider<CurrentReadsControllerFactory> currentReadsControllerFactoryProvider;

  /**
   * Each parameter has a distinct generic type, so passing two providers in swapped order is a
   * compile error rather than a silent mix-up.
   */
  public NewHomeFragment_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<ConfigurationUpdater> mConfigProvider,
      Provider<UserProvider> mUserProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LibraryItemClickHandlerFactory> mLibraryItemHandlerFactoryProvider,
      Provider<CurrentReadsPopulatorFactory> mCurrentReadsPopulatorFactoryProvider,
      Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<HomeEmptyStateControllerFactory> mHomeEmptyStateControllerFactoryProvider,
      Provider<HomeBannerControllerFactory> mHomeBannerControllerFactoryProvider,
      Provider<FlavoredLinkAccountOffer> mFlavoredLinkAccountOfferProvider,
      Provider<FlavoredReducedPriceOffer> mFlavoredReducedPriceOfferProvider,
      Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<CurrentReadsControllerFactory> currentReadsControllerFactoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored without complaint and only fails later, when injectMembers uses it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mPageViewEmitterProvider != null;
    this.mPageViewEmitterProvider = mPageViewEmitterProvider;
    assert mRakutenMenuDelegateProvider != null;
    this.mRakutenMenuDelegateProvider = mRakutenMenuDelegateProvider;
    assert mConfigProvider != null;
    this.mConfigProvider = mConfigProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mLibraryItemHandlerFactoryProvider != null;
    this.mLibraryItemHandlerFactoryProvider = mLibraryItemHandlerFactoryProvider;
    assert mCurrentReadsPopulatorFactoryProvider != null;
    this.mCurrentReadsPopulatorFactoryProvider = mCurrentReadsPopulatorFactoryProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mHomeEmptyStateControllerFactoryProvider != null;
    this.mHomeEmptyStateControllerFactoryProvider = mHomeEmptyStateControllerFactoryProvider;
    assert mHomeBannerControllerFactoryProvider != null;
    this.mHomeBannerControllerFactoryProvider = mHomeBannerControllerFactoryProvider;
    assert mFlavoredLinkAccountOfferProvider != null;
    this.mFlavoredLinkAccountOfferProvider = mFlavoredLinkAccountOfferProvider;
    assert mFlavoredReducedPriceOfferProvider != null;
    this.mFlavoredReducedPriceOfferProvider = mFlavoredReducedPriceOfferProvider;
    assert mStoreAnalyticsEventFactoryProvider != null;
    this.mStoreAnalyticsEventFactoryProvider = mStoreAnalyticsEventFactoryProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert currentReadsControllerFactoryProvider != null;
    this.currentReadsControllerFactoryProvider = currentReadsControllerFactoryProvider;
  }

  /**
   * Static entry point that only forwards its eighteen arguments, in the same order, to the
   * constructor; it returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<NewHomeFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<ConfigurationUpdater> mConfigProvider,
      Provider<UserProvider> mUserProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LibraryItemClickHandlerFactory> mLibraryItemHandlerFactoryProvider,
      Provider<CurrentReadsPopulatorFactory> mCurrentReadsPopulatorFactoryProvider,
      Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<HomeEmptyStateControllerFactory> mHomeEmptyStateControllerFactoryProvider,
      Provider<HomeBannerControllerFactory> mHomeBannerControllerFactoryProvider,
      Provider<FlavoredLinkAccountOffer> mFlavoredLinkAccountOfferProvider,
      Provider<FlavoredReducedPriceOffer> mFlavoredReducedPriceOfferProvider,
      Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<CurrentReadsControllerFactory> currentReadsControllerFactoryProvider) {
    return new NewHomeFragment_MembersInjector(mContentProvider,
        mAnalyticsProvider,
        mPageViewEmitterProvider,
        mRakutenMenuDelegateProvider,
        mConfigProvider,
        mUserProvider,
        mNavigationProvider,
        mLibraryItemHandlerFactoryProvider,
        mCurrentReadsPopulatorFactoryProvider,
        mDownloadStatusPublisherProvider,
        mLibrarySyncManagerProvider,
        mHomeEmptyStateControllerFactoryProvider,
        mHomeBannerControllerFactoryProvider,
        mFlavoredLinkAccountOfferProvider,
        mFlavoredReducedPriceOfferProvider,
        mStoreAnalyticsEventFactoryProvider,
        mDeviceFactoryProvider,
        currentReadsControllerFactoryProvider);
  }

  /**
   * Must run before the fragment uses any of these fields, since this is where they are assigned.
   */
  @Override
  public void injectMembers(NewHomeFragment instance) {
    // A null fragment is rejected up front with a NullPointerException, before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The content provider, analytics, page-view emitter and menu delegate fields are assigned
    // through MainNavFragment_MembersInjector, so a change to how those are set belongs there;
    // these four run before the fragment's own fields.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // Each get() is called once per injection, and whether it returns a new object or a shared one
    // depends on how that type is bound in the component, so two fragments filled by this injector
    // may or may not share these objects.
    instance.mConfigProvider = mConfigProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mLibraryItemHandlerFactory = mLibraryItemHandlerFactoryProvider.get();
    instance.mCurrentReadsPopulatorFactory = mCurrentReadsPopulatorFactoryProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mHomeEmptyStateControllerFactory = mHomeEmptyStateControllerFactoryProvider.get();
    instance.mHomeBannerControllerFactory = mHomeBannerControllerFactoryProvider.get();
    instance.mFlavoredLinkAccountOffer = mFlavoredLinkAccountOfferProvider.get();
    instance.mFlavoredReducedPriceOffer = mFlavoredReducedPriceOfferProvider.get();
    instance.mStoreAnalyticsEventFactory = mStoreAnalyticsEventFactoryProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    // The assignments are independent; if a get() throws, the fields after it stay unassigned and
    // the exception propagates to the caller of injectMembers.
    instance.currentReadsControllerFactory = currentReadsControllerFactoryProvider.get();
  }
}
