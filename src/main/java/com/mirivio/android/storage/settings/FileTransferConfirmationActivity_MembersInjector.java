/*
 * Dagger members injector that fills the fields of a FileTransferConfirmationActivity.
 * injectMembers first sets the seven fields declared on the KoboActivity base, one by one, through
 * the static helpers of KoboActivity_MembersInjector. It then sets the activity's own
 * fileTransferConfirmationPresenter field. The static injectFileTransferConfirmationPresenter sets
 * only that last field, for callers that handle the base fields themselves.
 */
package com.mirivio.android.storage.settings;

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

public final class FileTransferConfirmationActivity_MembersInjector implements MembersInjector<FileTransferConfirmationActivity> {
  /**
   * The seven m-prefixed providers serve the base class fields; only the last provider belongs to
   * this activity.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  /**
   * The presenter provider is asked once per injectMembers call, so injecting the same activity
   * twice replaces its presenter with whatever the provider then returns.
   */
  private final Provider<FileTransferConfirmationPresenter> fileTransferConfirmationPresenterProvider;

  public FileTransferConfirmationActivity_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<FileTransferConfirmationPresenter> fileTransferConfirmationPresenterProvider) {
    // Each assert guards one constructor argument and is skipped unless assertions are enabled.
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
    assert fileTransferConfirmationPresenterProvider != null;
    this.fileTransferConfirmationPresenterProvider = fileTransferConfirmationPresenterProvider;
  }

  /**
   * A plain forwarder: a new injector per call with the eight providers in the same order.
   */
  public static MembersInjector<FileTransferConfirmationActivity> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<FileTransferConfirmationPresenter> fileTransferConfirmationPresenterProvider) {
    return new FileTransferConfirmationActivity_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mSettingsHelperProvider,
        mRakutenMiscDelegateProvider,
        mUserProvider,
        mAutoRepairCorruptDbHandlerProvider,
        mRemovableStorageMountingNotifierProvider,
        fileTransferConfirmationPresenterProvider);
  }

  @Override
  public void injectMembers(FileTransferConfirmationActivity instance) {
    // Guarded explicitly so a null activity fails with a clear message before any helper is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself, not an instance, is passed to the base helpers; each helper decides
    // when to call get().
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Set after the base fields, so by the time the presenter is assigned every inherited
    // dependency is already in place.
    instance.fileTransferConfirmationPresenter = fileTransferConfirmationPresenterProvider.get();
  }

  /**
   * Calls the provider directly, so each call may assign a new presenter, depending on how the
   * provider is scoped.
   */
  public static void injectFileTransferConfirmationPresenter(FileTransferConfirmationActivity instance, Provider<FileTransferConfirmationPresenter> fileTransferConfirmationPresenterProvider) {
    instance.fileTransferConfirmationPresenter = fileTransferConfirmationPresenterProvider.get();
  }
}
