/*
 * Dagger members injector that fills the dependency fields of ScheduledJobsDebugOptionPage from
 * eight providers. Seven of them feed fields declared on the base activity and are handed to that
 * activity's static inject helpers. The eighth is resolved here and assigned straight to the
 * page's scheduleJobs field. create is the factory entry point, and injectMembers must be called
 * on a live page instance after construction and before any of its injected fields are used.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduledJobsDebugOptionPage_MembersInjector implements MembersInjector<ScheduledJobsDebugOptionPage> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<ScheduleJobs> scheduleJobsProvider;

  /**
   * The providers are kept, not their values, and nothing is fetched until injectMembers runs.
   * Each injection therefore gets whatever object the provider supplies at that moment.
   */
  public ScheduledJobsDebugOptionPage_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<ScheduleJobs> scheduleJobsProvider) {  
    // These assert checks run only when Java assertions are enabled; when they are off, a null
    // provider is stored as it is.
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
    assert scheduleJobsProvider != null;
    this.scheduleJobsProvider = scheduleJobsProvider;
  }

  /**
   * Static factory that takes the same eight providers in the same order as the constructor and
   * simply forwards them, so the argument order must match field for field.
   */
  public static MembersInjector<ScheduledJobsDebugOptionPage> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<ScheduleJobs> scheduleJobsProvider) {  
    return new ScheduledJobsDebugOptionPage_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, scheduleJobsProvider);
  }

  @Override
  public void injectMembers(ScheduledJobsDebugOptionPage instance) {
    // Throws with a message before any provider is touched, so a null target never reaches the
    // helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base activity fields are filled first through its shared helpers, so this page reuses
    // that injection logic instead of setting those fields itself.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Calls get() now, so the page holds the ScheduleJobs object itself rather than the provider.
    // The field must not be private, because this class writes it directly from the same package.
    instance.scheduleJobs = scheduleJobsProvider.get();
  }
}
