/*
 * Injects the dependencies of AbstractRecommendationsFragment from one Provider per dependency.
 * The constructor and the static create factory only store the eight providers. injectMembers
 * fills fields up the class chain: first the four that MainNavFragment_MembersInjector handles,
 * then the two that StoreTabFragment_MembersInjector handles, then the three declared on the
 * fragment itself. The Analytics provider is used twice, once for the base class field and once
 * for the fragment's own mAnalytics, with a separate get() call each time.
 */
package com.mirivio.android.recommendations;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractRecommendationsFragment_MembersInjector implements MembersInjector<AbstractRecommendationsFragment> {
  /**
   * Each field holds one Provider. None is asked for a value until injectMembers, so values are
   * fetched on each injection rather than at construction.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<RecommendationPopulatorFactory> mRecommendationPopulatorFactoryProvider;

  private final Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider;

  public AbstractRecommendationsFragment_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<RecommendationPopulatorFactory> mRecommendationPopulatorFactoryProvider, Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider) {  
    // These asserts take effect only when assertions are enabled; otherwise a null provider is
    // stored without error.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mPageViewEmitterProvider != null;
    this.mPageViewEmitterProvider = mPageViewEmitterProvider;
    assert mRakutenMenuDelegateProvider != null;
    this.mRakutenMenuDelegateProvider = mRakutenMenuDelegateProvider;
    assert mConfigurationUpdaterProvider != null;
    this.mConfigurationUpdaterProvider = mConfigurationUpdaterProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mRecommendationPopulatorFactoryProvider != null;
    this.mRecommendationPopulatorFactoryProvider = mRecommendationPopulatorFactoryProvider;
    assert mRatingStarsLevelListProvider != null;
    this.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
  }

  /**
   * Static factory that builds a new injector, taking its arguments in the same order as the
   * constructor.
   */
  public static MembersInjector<AbstractRecommendationsFragment> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<RecommendationPopulatorFactory> mRecommendationPopulatorFactoryProvider, Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider) {  
      return new AbstractRecommendationsFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mConfigurationUpdaterProvider, mLibrarySyncManagerProvider, mRecommendationPopulatorFactoryProvider, mRatingStarsLevelListProvider);
  }

  @Override
  public void injectMembers(AbstractRecommendationsFragment instance) {  
    // A null fragment is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set through the base injectors' static helpers, MainNavFragment first
    // and then StoreTabFragment, before this class's own fields.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    StoreTabFragment_MembersInjector.injectMConfigurationUpdater(instance, mConfigurationUpdaterProvider);
    StoreTabFragment_MembersInjector.injectMLibrarySyncManager(instance, mLibrarySyncManagerProvider);
    instance.mRecommendationPopulatorFactory = mRecommendationPopulatorFactoryProvider.get();
    // The fragment declares its own mAnalytics, so the Analytics provider is called again here;
    // whether both fields hold the same object depends on that provider.
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider.get();
  }

}
