/*
 * Fills the six @Inject fields of HomeCarouselsHandler for Dagger. It holds one Provider per
 * field, and on each injectMembers call it asks every provider for a value and assigns it directly
 * to the handler's package-visible field.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeCarouselsHandler_MembersInjector implements MembersInjector<HomeCarouselsHandler> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  private final Provider<CategoriesProvider> mCategoriesProvider;

  private final Provider<RelatedReadingProvider> mRelatedReadingProvider;

  private final Provider<CarouselAnalytics> mAnalyticsProvider;

  private final Provider<RecentlyPurchasedProvider> mRecentlyPurchasedProvider;

  /**
   * Each assert runs only when Java assertions are enabled. Without them, a null provider is
   * stored and throws a NullPointerException at the first injectMembers call.
   */
  public HomeCarouselsHandler_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<CategoriesProvider> mCategoriesProvider,
      Provider<RelatedReadingProvider> mRelatedReadingProvider,
      Provider<CarouselAnalytics> mAnalyticsProvider,
      Provider<RecentlyPurchasedProvider> mRecentlyPurchasedProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
    assert mCategoriesProvider != null;
    this.mCategoriesProvider = mCategoriesProvider;
    assert mRelatedReadingProvider != null;
    this.mRelatedReadingProvider = mRelatedReadingProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mRecentlyPurchasedProvider != null;
    this.mRecentlyPurchasedProvider = mRecentlyPurchasedProvider;
  }

  /**
   * Returns a new injector with the providers passed through in the same order as the constructor
   * parameters.
   */
  public static MembersInjector<HomeCarouselsHandler> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<CategoriesProvider> mCategoriesProvider,
      Provider<RelatedReadingProvider> mRelatedReadingProvider,
      Provider<CarouselAnalytics> mAnalyticsProvider,
      Provider<RecentlyPurchasedProvider> mRecentlyPurchasedProvider) {
    return new HomeCarouselsHandler_MembersInjector(
        mContentProvider,
        mAudiobooksFeatureProvider,
        mCategoriesProvider,
        mRelatedReadingProvider,
        mAnalyticsProvider,
        mRecentlyPurchasedProvider);
  }

  @Override
  public void injectMembers(HomeCarouselsHandler instance) {
    // A null target is rejected before any provider is queried, so no get() call happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection. Whether the same object comes back each time depends on
    // how the provider was bound.
    instance.mContentProvider = mContentProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
    instance.mCategoriesProvider = mCategoriesProvider.get();
    instance.mRelatedReadingProvider = mRelatedReadingProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mRecentlyPurchasedProvider = mRecentlyPurchasedProvider.get();
  }
}
