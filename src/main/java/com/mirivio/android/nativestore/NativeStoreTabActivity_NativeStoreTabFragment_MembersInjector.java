/*
 * Fills the injectable fields of a NativeStoreTabFragment for Dagger, using eight providers given
 * at construction. injectMembers first hands the four fields declared on MainNavFragment to static
 * helpers in MainNavFragment_MembersInjector. It then writes the configuration-updater and
 * library-sync fields from StoreTabFragment, followed by the fragment's own analytics,
 * populator-factory and rating fields. Each of these values is fetched with get() at injection
 * time.
 */
package com.mirivio.android.nativestore;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector implements MembersInjector<NativeStoreTabActivity.NativeStoreTabFragment> {
  /**
   * The providers are held rather than their values, so each injectMembers call fetches values
   * again. Whether get() returns a shared or a new instance depends on the provider's binding.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<NativeStorePopulatorFactory> mNativeStorePopulatorFactoryProvider;

  private final Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider;

  public NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<NativeStorePopulatorFactory> mNativeStorePopulatorFactoryProvider,
      Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, with a NullPointerException during injection.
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
    assert mRatingStarsLevelListProvider != null;
    this.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
  }

  /**
   * Takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<NativeStoreTabActivity.NativeStoreTabFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<NativeStorePopulatorFactory> mNativeStorePopulatorFactoryProvider,
      Provider<RatingStarsLevelListProvider> mRatingStarsLevelListProvider) {
    return new NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector(
        mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mConfigurationUpdaterProvider, mLibrarySyncManagerProvider, mNativeStorePopulatorFactoryProvider, mRatingStarsLevelListProvider);
  }

  @Override
  public void injectMembers(NativeStoreTabActivity.NativeStoreTabFragment instance) {
    // Rejects null up front so that the failure names the injection, rather than appearing as a
    // NullPointerException on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The analytics provider passed to the base-class helper is also used for the fragment's own
    // mAnalytics field below, so both values come from the same binding.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // These direct writes work because StoreTabFragment and NativeStoreTabFragment declare these
    // fields package-private in this same package.
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mNativeStorePopulatorFactory = mNativeStorePopulatorFactoryProvider.get();
    instance.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider.get();
  }
}
