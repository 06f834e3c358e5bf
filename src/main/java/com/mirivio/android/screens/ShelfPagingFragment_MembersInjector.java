/*
 * Fills the injectable fields of a ShelfPagingFragment, including fields its superclasses declare,
 * from seven providers given at construction. create only forwards to the constructor.
 * injectMembers calls get() once on each provider per call and assigns each result to the field of
 * the same role.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShelfPagingFragment_MembersInjector implements MembersInjector<ShelfPagingFragment> {
  /**
   * Each final provider field is set once by the constructor and read only in injectMembers.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  /**
   * The assert checks run only when assertions are enabled. Otherwise a null provider is kept and
   * fails with a NullPointerException when injectMembers reaches it.
   */
  public ShelfPagingFragment_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<TagsProvider> mTagsProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {  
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
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
  }

  /**
   * The seven providers all have distinct generic types, so passing them in the wrong order fails
   * to compile.
   */
  public static MembersInjector<ShelfPagingFragment> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, Provider<TagsProvider> mTagsProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {  
      return new ShelfPagingFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mTagsProvider, mLibrarySyncManagerProvider, mAudiobooksFeatureProvider);
  }


  @Override
  public void injectMembers(ShelfPagingFragment instance) {
    // A null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field order. A provider that throws leaves the later fields untouched and
    // the instance partly injected.
    instance.mContentProvider = mContentProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mPageViewEmitter = mPageViewEmitterProvider.get();
    instance.mRakutenMenuDelegate = mRakutenMenuDelegateProvider.get();
    // mTagsProvider, mLibrarySyncManager and mAudiobooksFeature are the three fields
    // ShelfPagingFragment declares itself. The first two feed tab building and library sync there.
    instance.mTagsProvider = mTagsProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
  }
}
