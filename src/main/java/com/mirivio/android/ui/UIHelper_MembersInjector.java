/*
 * Copies eleven dependencies into a UIHelper's fields. A caller builds the injector with create,
 * passing one Provider per dependency, and later calls injectMembers on an existing UIHelper. Each
 * such call asks every provider for a value with get() and assigns it straight to the matching
 * field, so UIHelper must keep those fields reachable from this package. The injector holds
 * nothing beyond its final provider references, so one instance can fill any number of UIHelper
 * objects.
 */
package com.mirivio.android.ui;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ReportProblemHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so the object graph can fill the fields of a UIHelper that
 * it did not construct itself.
 */
public final class UIHelper_MembersInjector implements MembersInjector<UIHelper> {
  /**
   * Each field keeps a provider rather than a value, so nothing is fetched until injectMembers
   * runs. Whether repeated get() calls return one shared object or new ones is decided by the
   * provider, not here.
   */
  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<FileUtil> mFileUtilProvider;

  private final Provider<WebStoreHelper> mWebStoreHelperProvider;

  private final Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  private final Provider<DeviceUtil> mDeviceUtilProvider;

  private final Provider<ReportProblemHelper> mReportProblemHelperProvider;

  private final Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider;

  private final Provider<StorageUtils> mStorageUtilsProvider;

  public UIHelper_MembersInjector(
      Provider<TagsProvider> mTagsProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<FileUtil> mFileUtilProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<ReportProblemHelper> mReportProblemHelperProvider,
      Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider,
      Provider<StorageUtils> mStorageUtilsProvider) {
    // The asserts reject null providers only when the JVM runs with assertions enabled. Otherwise
    // a null is stored and surfaces as a NullPointerException at the first injectMembers call.
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
    assert mFileUtilProvider != null;
    this.mFileUtilProvider = mFileUtilProvider;
    assert mWebStoreHelperProvider != null;
    this.mWebStoreHelperProvider = mWebStoreHelperProvider;
    assert mBookDataContentChangedNotifierProvider != null;
    this.mBookDataContentChangedNotifierProvider = mBookDataContentChangedNotifierProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mDeviceUtilProvider != null;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    assert mReportProblemHelperProvider != null;
    this.mReportProblemHelperProvider = mReportProblemHelperProvider;
    assert mRakutenRewardDelegateProvider != null;
    this.mRakutenRewardDelegateProvider = mRakutenRewardDelegateProvider;
    assert mStorageUtilsProvider != null;
    this.mStorageUtilsProvider = mStorageUtilsProvider;
  }

  /**
   * Forwards the providers unchanged to the constructor in the same order. Every parameter has a
   * distinct type, so a misplaced argument fails to compile.
   */
  public static MembersInjector<UIHelper> create(
      Provider<TagsProvider> mTagsProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<FileUtil> mFileUtilProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<ReportProblemHelper> mReportProblemHelperProvider,
      Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider,
      Provider<StorageUtils> mStorageUtilsProvider) {
    return new UIHelper_MembersInjector(
        mTagsProvider,
        mDebugPrefsProvider,
        mFileUtilProvider,
        mWebStoreHelperProvider,
        mBookDataContentChangedNotifierProvider,
        mConnectionUtilProvider,
        mDeviceFactoryProvider,
        mDeviceUtilProvider,
        mReportProblemHelperProvider,
        mRakutenRewardDelegateProvider,
        mStorageUtilsProvider);
  }

  @Override
  public void injectMembers(UIHelper instance) {
    // A null target is rejected before any provider is queried, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. If a provider throws, the fields after it keep
    // their previous values while the earlier ones have already been replaced.
    instance.mTagsProvider = mTagsProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
    instance.mFileUtil = mFileUtilProvider.get();
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifierProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mDeviceUtil = mDeviceUtilProvider.get();
    instance.mReportProblemHelper = mReportProblemHelperProvider.get();
    instance.mRakutenRewardDelegate = mRakutenRewardDelegateProvider.get();
    instance.mStorageUtils = mStorageUtilsProvider.get();
  }
}
