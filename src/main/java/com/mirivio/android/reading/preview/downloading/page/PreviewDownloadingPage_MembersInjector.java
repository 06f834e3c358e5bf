/*
 * Fills the dependency fields of a PreviewDownloadingPage from eighteen javax.inject providers
 * handed in once through create or the constructor. The providers are stored, not their values, so
 * every injectMembers call asks each provider for a value again. Injection runs in two stages. The
 * first seven dependencies go through static helper methods of KoboActivity_MembersInjector, which
 * receive the provider itself. The other eleven are read with get() and assigned straight to
 * fields of the page. Callers must inject after the page is created and before any code reads
 * those fields; until then the fields stay at their defaults.
 */
package com.mirivio.android.reading.preview.downloading.page;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewDownloadingPage_MembersInjector implements MembersInjector<PreviewDownloadingPage> {
  /**
   * Each field keeps a provider rather than a resolved object. Whether repeated get() calls return
   * one shared instance or new ones depends on how the provider was bound, not on this class.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<BookHelper> mBookHelperProvider;

  private final Provider<ImageProvider> mImageProvider;

  private final Provider<ImageConfigFactory> mImageConfigFactoryProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  private final Provider<ContentOpener> mContentOpenerProvider;

  private final Provider<NewDownloadManager> mDownloadManagerProvider;

  private final Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider;

  private final Provider<EPubUtil> mEPubUtilProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<TransientLibraryItemCreator> mTransientLibraryItemCreatorProvider;

  /**
   * Parameters are positional, but all eighteen have distinct generic types, so passing two of
   * them in the wrong order fails to compile instead of silently swapping dependencies. The
   * asserts run only when the JVM has assertions enabled; otherwise a null provider is stored and
   * fails later, at the first injectMembers call that uses it.
   */
  public PreviewDownloadingPage_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ImageProvider> mImageProvider, Provider<ImageConfigFactory> mImageConfigFactoryProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<ContentOpener> mContentOpenerProvider, Provider<NewDownloadManager> mDownloadManagerProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<TransientLibraryItemCreator> mTransientLibraryItemCreatorProvider) {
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
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
    assert mImageConfigFactoryProvider != null;
    this.mImageConfigFactoryProvider = mImageConfigFactoryProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mContentOpenerProvider != null;
    this.mContentOpenerProvider = mContentOpenerProvider;
    assert mDownloadManagerProvider != null;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mTransientLibraryItemCreatorProvider != null;
    this.mTransientLibraryItemCreatorProvider = mTransientLibraryItemCreatorProvider;
  }

  /**
   * Static factory that only forwards to the constructor. It returns the MembersInjector interface
   * type, so callers stay independent of this concrete class.
   */
  public static MembersInjector<PreviewDownloadingPage> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ImageProvider> mImageProvider, Provider<ImageConfigFactory> mImageConfigFactoryProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<ContentOpener> mContentOpenerProvider, Provider<NewDownloadManager> mDownloadManagerProvider, Provider<DownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<TransientLibraryItemCreator> mTransientLibraryItemCreatorProvider) {
    return new PreviewDownloadingPage_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mEntitlementsProvider, mBookHelperProvider, mImageProvider, mImageConfigFactoryProvider, mDeviceFactoryProvider, mContentOpenerProvider, mDownloadManagerProvider, mDownloadStatusPublisherProvider, mEPubUtilProvider, mConnectionUtilProvider, mTransientLibraryItemCreatorProvider);
  }

  @Override
  public void injectMembers(PreviewDownloadingPage instance) {
    // Rejects a null target up front with a clear message, rather than failing partway through the
    // assignments with some fields already set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These seven dependencies use helpers that take the provider itself, so any get() call
    // happens inside the helper. Keeping them before the direct assignments below preserves the
    // order in which the fields are filled.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // From here on, each provider is resolved with get() and written directly to a field of the
    // page. Those fields must therefore be visible from this package. If any get() throws, the
    // fields assigned earlier in this call stay set.
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mImageProvider = mImageProvider.get();
    instance.mImageConfigFactory = mImageConfigFactoryProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mContentOpener = mContentOpenerProvider.get();
    instance.mDownloadManager = mDownloadManagerProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mTransientLibraryItemCreator = mTransientLibraryItemCreatorProvider.get();
  }
}
