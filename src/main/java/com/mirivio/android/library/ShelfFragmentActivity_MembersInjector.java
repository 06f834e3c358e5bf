/*
 * Fills the dependency fields of a ShelfFragmentActivity from eight Provider objects stored by the
 * constructor or by the static create factory. In injectMembers, seven of them are passed, still
 * unresolved, to static helpers of a separate injector class. Only mTagsProvider is resolved here
 * and assigned directly. The injector holds nothing but its final provider references, so one
 * instance can serve many activities, and each call asks the providers again.
 */
package com.mirivio.android.library;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShelfFragmentActivity_MembersInjector implements MembersInjector<ShelfFragmentActivity> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  private final Provider<TagsProvider> mTagsProvider;

  /**
   * Stores the eight providers. The assert lines check for null only when Java assertions are
   * enabled; otherwise a null provider is kept and fails later, when it is used.
   */
  public ShelfFragmentActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<TagsProvider> mTagsProvider) {  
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
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
  }

  @Override
  public void injectMembers(ShelfFragmentActivity instance) {
    // A null activity is rejected with a NullPointerException before any helper runs or any
    // provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper calls go first and in this order, so every field they set is in place before
    // mTagsProvider is assigned. An exception from one of them leaves the later fields unset.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // The only dependency resolved in this class, with one get() per injectMembers call. The
    // result is written straight into the activity field, which must therefore stay accessible
    // from this package.
    instance.mTagsProvider = mTagsProvider.get();
  }

  /**
   * Static factory that forwards the eight providers unchanged, in the same order, to the
   * constructor.
   */
  public static MembersInjector<ShelfFragmentActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<TagsProvider> mTagsProvider) {  
      return new ShelfFragmentActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mTagsProvider);
  }
}
