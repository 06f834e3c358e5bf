/*
 * Fills the dependency fields of an AddNoteActivity for Dagger from eleven providers. The
 * constructor and the create factory only store the providers, and nothing is fetched until
 * injectMembers runs. Injection first hands seven providers to the static helpers of the base
 * activity's injector, which set the inherited fields. It then calls get on the remaining four and
 * writes the results into fields that AddNoteActivity declares itself.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddNoteActivity_MembersInjector implements MembersInjector<AddNoteActivity> {
  /**
   * Each provider feeds one field: the first seven feed fields declared on the base activity, and
   * the last four feed fields of AddNoteActivity.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  private final Provider<DeviceUtil> mDeviceUtilProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<ImageHelper> mImageHelperProvider;

  public AddNoteActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<DeviceUtil> mDeviceUtilProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<ImageHelper> mImageHelperProvider) {
    // These null checks are Java assertions, so they run only when assertions are enabled. Without
    // them a null provider is stored anyway, and a null one among the last four fails with a
    // NullPointerException when injectMembers calls get.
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
    assert mDeviceUtilProvider != null;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mImageHelperProvider != null;
    this.mImageHelperProvider = mImageHelperProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor and adds only the MembersInjector
   * return type, so callers can hold the injector by its interface.
   */
  public static MembersInjector<AddNoteActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<UserProvider> mUserProvider, Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider, Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider, Provider<DeviceUtil> mDeviceUtilProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<ImageHelper> mImageHelperProvider) {
    return new AddNoteActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mDeviceUtilProvider, mEPubUtilProvider, mDeviceFactoryProvider, mImageHelperProvider);
  }

  @Override
  public void injectMembers(AddNoteActivity instance) {
    // A null target is rejected at once with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These seven fields belong to the base activity, so they are set through that class's
    // injector helpers. The helpers receive the Provider itself rather than a fetched value.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Each get call runs at injection time, so any scoping the providers apply decides whether
    // these four are shared or fresh instances.
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mImageHelper = mImageHelperProvider.get();
  }
}
