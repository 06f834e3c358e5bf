/*
 * Fills the injectable fields of a FileTransferProgressActivity from nine Dagger providers, which
 * the constructor or create supplies once. injectMembers first hands seven providers to the
 * KoboActivity_MembersInjector helpers for the fields the activity shares with that base screen,
 * then resolves the two presenter providers itself. The injector holds nothing but the providers,
 * so one instance can inject any number of activities. Each injection asks the presenter providers
 * for values again.
 */
package com.mirivio.android.storage.filetransfer.progress;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileTransferProgressActivity_MembersInjector implements MembersInjector<FileTransferProgressActivity> {
  /**
   * The first seven providers feed fields of the base activity; they are kept only to be passed
   * on, unresolved, in injectMembers.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  /**
   * Resolved with get() on every injectMembers call, so whether two activities share a presenter
   * depends on how this provider is scoped.
   */
  private final Provider<FileTransferProgressPresenter> fileTransferProgressPresenterProvider;
  private final Provider<FileTransferNotificationPresenter> fileTransferNotificationPresenterProvider;

  public FileTransferProgressActivity_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<FileTransferProgressPresenter> fileTransferProgressPresenterProvider,
      Provider<FileTransferNotificationPresenter> fileTransferNotificationPresenterProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // as is, and for the two presenter providers that means a NullPointerException inside
    // injectMembers.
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
    assert fileTransferProgressPresenterProvider != null;
    this.fileTransferProgressPresenterProvider = fileTransferProgressPresenterProvider;
    assert fileTransferNotificationPresenterProvider != null;
    this.fileTransferNotificationPresenterProvider = fileTransferNotificationPresenterProvider;
  }

  /**
   * Equivalent to calling the constructor with the same nine providers in the same order; each
   * call builds a new injector.
   */
  public static MembersInjector<FileTransferProgressActivity> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<FileTransferProgressPresenter> fileTransferProgressPresenterProvider,
      Provider<FileTransferNotificationPresenter> fileTransferNotificationPresenterProvider) {
    return new FileTransferProgressActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, fileTransferProgressPresenterProvider, fileTransferNotificationPresenterProvider);
  }

  @Override
  public void injectMembers(FileTransferProgressActivity instance) {
    // Rejects a null activity up front, so no provider is resolved and no base-class helper runs
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields go first; the helpers receive the providers themselves, not resolved
    // values, and resolving them is left to those helpers.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // The activity's own fields are set last, each from a fresh get() call, with the progress
    // presenter resolved before the notification presenter.
    instance.fileTransferProgressPresenter = fileTransferProgressPresenterProvider.get();
    instance.fileTransferNotificationPresenter = fileTransferNotificationPresenterProvider.get();
  }
}
