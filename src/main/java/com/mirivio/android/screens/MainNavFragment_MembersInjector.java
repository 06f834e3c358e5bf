/*
 * Hands MainNavFragment its four injected fields from Dagger providers. The constructor keeps one
 * Provider per field, and injectMembers asks each provider for a value on every call and writes it
 * straight into the fragment's protected fields, which this class can reach because it shares the
 * fragment's package. The static inject methods each set a single field from a provider given per
 * call, so they need no injector instance.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainNavFragment's injected fields; subclass injectors call the static inject methods for them.
 */
public final class MainNavFragment_MembersInjector implements MembersInjector<MainNavFragment> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<PageViewEmitter> mPageViewEmitterProvider;
  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  /**
   * The asserts only run when Java assertions are enabled; otherwise a null provider is stored as
   * is and fails with a NullPointerException at its first get() in injectMembers.
   */
  public MainNavFragment_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mPageViewEmitterProvider != null;
    this.mPageViewEmitterProvider = mPageViewEmitterProvider;
    assert mRakutenMenuDelegateProvider != null;
    this.mRakutenMenuDelegateProvider = mRakutenMenuDelegateProvider;
  }

  /**
   * Same as calling the constructor, with the providers in the same order.
   */
  public static MembersInjector<MainNavFragment> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<PageViewEmitter> mPageViewEmitterProvider, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider) {  
    return new MainNavFragment_MembersInjector(mContentProvider, mAnalyticsProvider, mPageViewEmitterProvider, mRakutenMenuDelegateProvider);
  }

  @Override
  public void injectMembers(MainNavFragment instance) {  
    // Rejects a null fragment before any provider is asked for a value, so a failed call leaves
    // every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per field on every injection, in the order the fields
    // are declared; a throwing provider leaves the later fields unset.
    instance.mContentProvider = mContentProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mPageViewEmitter = mPageViewEmitterProvider.get();
    instance.mRakutenMenuDelegate = mRakutenMenuDelegateProvider.get();
  }

  /**
   * Unlike injectMembers, these methods don't check instance for null; a null fragment fails with
   * a NullPointerException when the field is written.
   */
  public static void injectMContentProvider(MainNavFragment instance, Provider<SaxLiveContentProvider> mContentProvider) {
    instance.mContentProvider = mContentProvider.get();
  }

  public static void injectMAnalytics(MainNavFragment instance, Provider<Analytics> mAnalyticsProvider) {
    instance.mAnalytics = mAnalyticsProvider.get();
  }

  public static void injectMPageViewEmitter(MainNavFragment instance, Provider<PageViewEmitter> mPageViewEmitterProvider) {
    instance.mPageViewEmitter = mPageViewEmitterProvider.get();
  }

  public static void injectMRakutenMenuDelegate(MainNavFragment instance, Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider) {
    instance.mRakutenMenuDelegate = mRakutenMenuDelegateProvider.get();
  }
}
