/*
 * Dagger members injector that fills ShowDialogActivity's injectable fields from eight providers.
 * The constructor and the static create factory store one provider per field. injectMembers then
 * calls each provider's get once per injection and assigns the result to the matching activity
 * field. Nothing is cached here, so whether repeated injections share instances depends on each
 * provider.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowDialogActivity_MembersInjector implements MembersInjector<ShowDialogActivity> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider;

  /**
   * The null checks are Java assert statements, so they run only when assertions are enabled;
   * otherwise a null provider is stored and fails later, when get is called on it.
   */
  public ShowDialogActivity_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider) {  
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
    assert mSubscriptionDialogContextFactoryProvider != null;
    this.mSubscriptionDialogContextFactoryProvider = mSubscriptionDialogContextFactoryProvider;
  }

  /**
   * Its argument order matches the constructor's, and it simply forwards the eight providers to
   * it.
   */
  public static MembersInjector<ShowDialogActivity> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<SubscriptionDialogContextFactory> mSubscriptionDialogContextFactoryProvider) {  
      return new ShowDialogActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mSubscriptionDialogContextFactoryProvider);
  }

  /**
   * Fields are assigned in the constructor's provider order, so a provider whose get throws stops
   * injection partway and leaves the later fields unset.
   */
  @Override
  public void injectMembers(ShowDialogActivity instance) {
    // This explicit check rejects a null target whatever the assertion settings are.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mContentProvider on the right is this injector's provider field; its get result goes into
    // the activity field of the same name.
    instance.mContentProvider = mContentProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mAutoRepairCorruptDbHandler = mAutoRepairCorruptDbHandlerProvider.get();
    instance.mRemovableStorageMountingNotifier = mRemovableStorageMountingNotifierProvider.get();
    instance.mSubscriptionDialogContextFactory = mSubscriptionDialogContextFactoryProvider.get();
  }
}
