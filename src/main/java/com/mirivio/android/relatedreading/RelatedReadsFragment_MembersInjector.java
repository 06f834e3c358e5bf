/*
 * Dagger members injector that fills a RelatedReadsFragment's @Inject fields from nine providers.
 * The constructor only stores the providers. injectMembers first hands the inherited fields to the
 * MainNavFragment and StoreTabFragment injectors, then sets the fragment's own four fields last.
 * The analytics provider is used twice: once for the inherited field and once for the fragment's
 * own mAnalytics.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedReadsFragment_MembersInjector
    implements MembersInjector<RelatedReadsFragment> {
  /**
   * Providers for inherited fields come first, in the order the superclass injectors are called
   * below; the last three serve only this class's own fields.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<NativeStorePopulatorFactory> mNativeStorePopulatorFactoryProvider;

  private final Provider<RelatedReadsCrossSellProvider> mRelatedReadsCrossSellProvider;

  private final Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider;

  /**
   * Each argument is checked and stored; no provider's get is called until injectMembers runs.
   */
  public RelatedReadsFragment_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<NativeStorePopulatorFactory> mNativeStorePopulatorFactoryProvider,
      Provider<RelatedReadsCrossSellProvider> mRelatedReadsCrossSellProvider,
      Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider) {
    // These assertions run only with JVM assertions enabled; otherwise a null provider surfaces
    // later, during injection.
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
    assert mNativeStorePopulatorFactoryProvider != null;
    this.mNativeStorePopulatorFactoryProvider = mNativeStorePopulatorFactoryProvider;
    assert mRelatedReadsCrossSellProvider != null;
    this.mRelatedReadsCrossSellProvider = mRelatedReadsCrossSellProvider;
    assert mRatingStarsLevelListProvider != null;
    this.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
  }

  /**
   * Static entry point taking the same arguments in the same order as the constructor.
   */
  public static MembersInjector<RelatedReadsFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<NativeStorePopulatorFactory> mNativeStorePopulatorFactoryProvider,
      Provider<RelatedReadsCrossSellProvider> mRelatedReadsCrossSellProvider,
      Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider) {
    return new RelatedReadsFragment_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mPageViewEmitterProvider,
        mRakutenMenuDelegateProvider,
        mConfigurationUpdaterProvider,
        mLibrarySyncManagerProvider,
        mNativeStorePopulatorFactoryProvider,
        mRelatedReadsCrossSellProvider,
        mRatingStarsLevelListProvider);
  }

  @Override
  public void injectMembers(RelatedReadsFragment instance) {
    // A null fragment is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set through the superclass injectors' static helpers, which receive the
    // providers themselves rather than provided values.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
        instance, mRakutenMenuDelegateProvider);
    StoreTabFragment_MembersInjector.injectMConfigurationUpdater(
        instance, mConfigurationUpdaterProvider);
    StoreTabFragment_MembersInjector.injectMLibrarySyncManager(
        instance, mLibrarySyncManagerProvider);
    // The fragment's own fields are filled by one get call per field at injection time, after the
    // inherited ones.
    instance.mNativeStorePopulatorFactory = mNativeStorePopulatorFactoryProvider.get();
    instance.mRelatedReadsCrossSellProvider = mRelatedReadsCrossSellProvider.get();
    // This second use of the analytics provider fills the fragment's own mAnalytics field,
    // separate from the inherited one set above; whether both hold the same object depends on how
    // the provider is scoped.
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider.get();
  }
}
