/*
 * Fills a CustomShelfListFragment's injected fields from eight providers fixed at construction.
 * injectMembers rejects a null fragment, passes four providers to
 * MainNavFragment_MembersInjector's static helpers for the fields set there, then assigns five
 * fields directly, reading each provider as it goes. The analytics provider is used by both steps,
 * so it is read twice per injection. The five static helpers at the end each set one field,
 * without the null check.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomShelfListFragment_MembersInjector implements MembersInjector<CustomShelfListFragment> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<Navigation> mNavigationProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  public CustomShelfListFragment_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider) {
    // Asserts run only with JVM assertions enabled; otherwise a null provider fails at injection.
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
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
  }

  /**
   * Parameter order matches the constructor; all eight types differ, so a swap fails to compile.
   */
  public static MembersInjector<CustomShelfListFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider) {
    return new CustomShelfListFragment_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mPageViewEmitterProvider,
        mRakutenMenuDelegateProvider,
        mTagsProvider,
        mNavigationProvider,
        mLibrarySyncManagerProvider,
        mConnectionUtilProvider);
  }

  @Override
  public void injectMembers(CustomShelfListFragment instance) {
    // Checked first, so no provider is read for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields reached through MainNavFragment are set by its injector's helpers, which are handed
    // providers, not values.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    // The fragment's own fields follow, in an order unrelated to the constructor's parameter
    // order; each get() runs once here.
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    // A second read of mAnalyticsProvider, this time for the mAnalytics field assigned here;
    // whether it yields the same object as the helper's read depends on the binding's scope.
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mTagsProvider = mTagsProvider.get();
  }

  /**
   * Each static helper sets one field from its provider, with no null check on the fragment.
   */
  public static void injectMLibrarySyncManager(CustomShelfListFragment instance, Provider<LibrarySyncManager> mLibrarySyncManagerProvider) {
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
  }

  public static void injectMNavigation(CustomShelfListFragment instance, Provider<Navigation> mNavigationProvider) {
    instance.mNavigation = mNavigationProvider.get();
  }

  public static void injectMConnectionUtil(CustomShelfListFragment instance, Provider<ConnectionUtil> mConnectionUtilProvider) {
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }

  public static void injectMAnalytics(CustomShelfListFragment instance, Provider<Analytics> mAnalyticsProvider) {
    instance.mAnalytics = mAnalyticsProvider.get();
  }

  public static void injectMTagsProvider(CustomShelfListFragment instance, Provider<TagsProvider> mTagsProvider) {
    instance.mTagsProvider = mTagsProvider.get();
  }
}
