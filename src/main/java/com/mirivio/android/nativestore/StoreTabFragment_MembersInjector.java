/*
 * Fills a StoreTabFragment's dependency fields from six providers. The constructor or create
 * stores the providers, and injectMembers later takes one value from each and writes it into the
 * fragment. The content provider, analytics, page view emitter and menu delegate fields are set
 * through MainNavFragment_MembersInjector's static helpers. The configuration updater and library
 * sync manager are assigned directly on the fragment. The two static helpers at the end set just
 * one of those two fields from a given provider.
 */
package com.mirivio.android.nativestore;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreTabFragment_MembersInjector implements MembersInjector<StoreTabFragment> {
  /**
   * Each field holds a provider rather than a value, so get() runs only at injection time and runs
   * again on every injectMembers call.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<PageViewEmitter> mPageViewEmitterProvider;
  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;
  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;
  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  public StoreTabFragment_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider, 
      Provider<Analytics> mAnalyticsProvider, 
      Provider<PageViewEmitter> mPageViewEmitterProvider, 
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, 
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, 
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {  
    // These asserts only check when Java assertions are enabled; without them a null provider is
    // stored and only surfaces as a NullPointerException on get() during injectMembers.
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
  }
  
/**
 * Same result as the constructor, typed as the MembersInjector interface so callers need not know
 * this class.
 */
public static MembersInjector<StoreTabFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider, 
      Provider<Analytics> mAnalyticsProvider, 
      Provider<PageViewEmitter> mPageViewEmitterProvider, 
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider, 
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider, 
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {  
    return new StoreTabFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider, mConfigurationUpdaterProvider, mLibrarySyncManagerProvider);
  }
  
  @Override
  public void injectMembers(StoreTabFragment instance) {
    // The explicit check fails with a named message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in this order: the four MainNavFragment_MembersInjector fields first,
    // then the fragment's own two fields.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
	instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
	instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
  }

  /**
   * Sets only the configuration updater, taking a fresh value from the given provider on each
   * call.
   */
  public static void injectMConfigurationUpdater(StoreTabFragment instance, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider) {
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
  }

  public static void injectMLibrarySyncManager(StoreTabFragment instance, Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
  }
}
