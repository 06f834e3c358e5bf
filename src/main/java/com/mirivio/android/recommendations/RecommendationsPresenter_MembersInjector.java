/*
 * Dagger members injector for RecommendationsPresenter. It keeps one Provider per @Inject field of
 * the presenter, and injectMembers pulls a value from each and writes it into the presenter's
 * package-visible fields.
 */
package com.mirivio.android.recommendations;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendationsPresenter_MembersInjector implements MembersInjector<RecommendationsPresenter> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;
  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  public RecommendationsPresenter_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {  
    // These checks are Java asserts, which run only when assertions are enabled on the JVM.
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<RecommendationsPresenter> create(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<LibrarySyncManager> mLibrarySyncManagerProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {  
      return new RecommendationsPresenter_MembersInjector(mSubscriptionProvider, mLibrarySyncManagerProvider, mAudiobooksFeatureProvider);
  }

  @Override
  public void injectMembers(RecommendationsPresenter instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per field per injection. Whether it yields a shared or a new object
    // depends on that provider's binding.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
  }
}
