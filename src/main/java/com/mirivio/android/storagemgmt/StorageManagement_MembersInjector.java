/*
 * Fills the injectable fields of a StorageManagement activity. The eight providers are captured at
 * construction. injectMembers first passes seven of them to the base activity's static inject
 * helpers, which set the inherited fields. It then assigns the activity's own mPresenter field
 * from the last provider.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorageManagement_MembersInjector implements MembersInjector<StorageManagement> {
  /**
   * These providers are for fields declared on the base activity. They are passed on as providers
   * and are not resolved in this class.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier>
      mRemovableStorageMountingNotifierProvider;

  /**
   * This is the only provider this class resolves itself, once per injectMembers call.
   */
  private final Provider<StorageManagementPresenter> mPresenterProvider;

  public StorageManagement_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<StorageManagementPresenter> mPresenterProvider) {
    // Null checks run only when Java assertions are enabled. Without them, a null provider is
    // stored and only causes trouble later, when injectMembers uses it.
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
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point that wraps the constructor and returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<StorageManagement> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<StorageManagementPresenter> mPresenterProvider) {
    return new StorageManagement_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mSettingsHelperProvider,
        mRakutenMiscDelegateProvider,
        mUserProvider,
        mAutoRepairCorruptDbHandlerProvider,
        mRemovableStorageMountingNotifierProvider,
        mPresenterProvider);
  }

  /**
   * A null activity is rejected with a NullPointerException before any field is touched. Inherited
   * fields are set first, then mPresenter. Because the presenter provider is asked again on each
   * call, injecting the same activity twice replaces mPresenter with whatever the provider returns
   * at that moment.
   */
  @Override
  public void injectMembers(StorageManagement instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(
        instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(
        instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(
        instance, mRemovableStorageMountingNotifierProvider);
    // The direct assignment requires mPresenter to be visible from this package rather than
    // private.
    instance.mPresenter = mPresenterProvider.get();
  }
}
