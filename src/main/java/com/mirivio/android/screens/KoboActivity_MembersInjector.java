package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills KoboActivity's injected fields; subclass injectors call the static inject methods for them.
 */
public final class KoboActivity_MembersInjector implements MembersInjector<KoboActivity> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  public KoboActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider) {  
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
  }

  public static MembersInjector<KoboActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider) {  
    return new KoboActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider);
  }

  @Override
  public void injectMembers(KoboActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mAutoRepairCorruptDbHandler = mAutoRepairCorruptDbHandlerProvider.get();
    instance.mRemovableStorageMountingNotifier = mRemovableStorageMountingNotifierProvider.get();
  }

  public static void injectMContentProvider(KoboActivity instance, Provider<SaxLiveContentProvider> mContentProvider) {
    instance.mContentProvider = mContentProvider.get();
  }

  public static void injectMAnalytics(KoboActivity instance, Provider<Analytics> mAnalyticsProvider) {
    instance.mAnalytics = mAnalyticsProvider.get();
  }

  public static void injectMSettingsHelper(KoboActivity instance, Provider<SettingsHelper> mSettingsHelperProvider) {
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }

  public static void injectMRakutenMiscDelegate(KoboActivity instance, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider) {
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
  }

  public static void injectMUserProvider(KoboActivity instance, Provider<UserProvider> mUserProvider) {
    instance.mUserProvider = mUserProvider.get();
  }

  public static void injectMAutoRepairCorruptDbHandler(KoboActivity instance, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider) {
    instance.mAutoRepairCorruptDbHandler = mAutoRepairCorruptDbHandlerProvider.get();
  }

  public static void injectMRemovableStorageMountingNotifier(KoboActivity instance, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider) {
    instance.mRemovableStorageMountingNotifier = mRemovableStorageMountingNotifierProvider.get();
  }
}
