/*
 * Fills the injectable fields of a SearchController from nine providers given at construction.
 * create is a static factory that only calls the constructor. injectMembers then calls get() on
 * each provider once per call and assigns the result to the matching field. Whether repeated
 * injections receive new or shared objects depends on how each provider is bound.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchController_MembersInjector implements MembersInjector<SearchController> {
  /**
   * Each provider field is final and set once in the constructor, then read only in injectMembers.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<Navigation> mNavigationProvider;

  private final Provider<Class<? extends MainNavActivity>> mMainNavClassProvider;

  
  /**
   * Stores each provider. The assert checks run only when assertions are enabled; with them off, a
   * null provider is stored and fails later with a NullPointerException inside injectMembers.
   */
  public SearchController_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<Navigation> mNavigationProvider, Provider<Class<? extends MainNavActivity>> mMainNavClassProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mRakutenMiscDelegateProvider != null;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mAutoRepairCorruptDbHandlerProvider != null;
    this.mAutoRepairCorruptDbHandlerProvider = mAutoRepairCorruptDbHandlerProvider;
    assert mRemovableStorageMountingNotifierProvider != null;
    this.mRemovableStorageMountingNotifierProvider = mRemovableStorageMountingNotifierProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mMainNavClassProvider != null;
    this.mMainNavClassProvider = mMainNavClassProvider;
  }

  /**
   * create adds nothing beyond the constructor. The nine providers all have distinct generic
   * types, so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<SearchController> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<Navigation> mNavigationProvider, Provider<Class<? extends MainNavActivity>> mMainNavClassProvider) {  
      return new SearchController_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mNavigationProvider, mMainNavClassProvider);
  }

  @Override
  public void injectMembers(SearchController instance) {
    // A null instance is rejected up front, before any provider is asked for a value, so a bad
    // call triggers no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  // Assignments run in this order with one get() per provider. If a provider throws, the fields
  // after it keep their previous values and the instance is left partly injected.
  instance.mContentProvider = mContentProvider.get();
  instance.mAnalytics = mAnalyticsProvider.get();
  instance.mSettingsHelper = mSettingsHelperProvider.get();
  instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
  instance.mUserProvider = mUserProvider.get();
  instance.mAutoRepairCorruptDbHandler = mAutoRepairCorruptDbHandlerProvider.get();
  instance.mRemovableStorageMountingNotifier = mRemovableStorageMountingNotifierProvider.get();
  // mNavigation and mMainNavClass are the two fields SearchController declares itself.
  // startSearchActivity uses them to build the main-nav extras and to retarget the forwarded
  // intent.
  instance.mNavigation = mNavigationProvider.get();
  instance.mMainNavClass = mMainNavClassProvider.get();
  }
}
