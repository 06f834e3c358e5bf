/*
 * Hands a LibrarySyncPostTasksHandler its thirteen dependencies through Dagger's MembersInjector
 * contract, writing each one straight into a field of the handler rather than through a
 * constructor. The constructor keeps one javax.inject Provider per dependency. injectMembers later
 * calls get() on each and stores the result in the matching handler field, so values are resolved
 * at injection time, not when the injector is built. The static create factory takes the same
 * thirteen providers in the same order, and the static per-field methods let a caller fill one
 * field alone.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncPostTasksHandler_MembersInjector implements MembersInjector<LibrarySyncPostTasksHandler> {
  /**
   * The Provider itself is kept rather than its value, so each injectMembers call asks for a fresh
   * get(); whether that returns a shared instance depends on the binding's scope.
   */
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<LibrarySyncBridge> mBridgeProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<BookHelper> mBookHelperProvider;

  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<CurrentReadHelper> mCurrentReadHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  private final Provider<NextReadsProvider> mNextReadsProvider;

  /**
   * The null checks are Java assert statements, so they run only when assertions are enabled,
   * which is off by default. Otherwise a null provider is stored here and fails later with a
   * NullPointerException at its get() call in injectMembers.
   */
  public LibrarySyncPostTasksHandler_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<LibrarySyncBridge> mBridgeProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<UserProvider> mUserProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<CurrentReadHelper> mCurrentReadHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<NextReadsProvider> mNextReadsProvider) {  
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mBridgeProvider != null;
    this.mBridgeProvider = mBridgeProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
    assert mConfigurationUpdaterProvider != null;
    this.mConfigurationUpdaterProvider = mConfigurationUpdaterProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
    assert mCurrentReadHelperProvider != null;
    this.mCurrentReadHelperProvider = mCurrentReadHelperProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mBookDataContentChangedNotifierProvider != null;
    this.mBookDataContentChangedNotifierProvider = mBookDataContentChangedNotifierProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mNextReadsProvider != null;
    this.mNextReadsProvider = mNextReadsProvider;
  }

  /**
   * Static equivalent of the constructor that returns the injector typed as the MembersInjector
   * interface; arguments pass through unchanged in the same thirteen-slot order.
   */
  public static MembersInjector<LibrarySyncPostTasksHandler> create(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<LibrarySyncBridge> mBridgeProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ConfigurationUpdater> mConfigurationUpdaterProvider,
      Provider<UserProvider> mUserProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<CurrentReadHelper> mCurrentReadHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<NextReadsProvider> mNextReadsProvider) {
    return new LibrarySyncPostTasksHandler_MembersInjector(mSubscriptionProvider, mTagsProvider, mBridgeProvider, mEntitlementsProvider, mBookHelperProvider, mConfigurationUpdaterProvider, mUserProvider, mDebugPrefsProvider, mCurrentReadHelperProvider, mSettingsHelperProvider, mBookDataContentChangedNotifierProvider, mDeviceFactoryProvider, mNextReadsProvider);
  }

  @Override
  public void injectMembers(LibrarySyncPostTasksHandler instance) {
    // Checks the target explicitly so a null target fails at once with a clear message instead of
    // at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order with one get() per provider. If any get() throws, the
    // fields before it are already set and the rest keep their old values, so the handler is left
    // partly injected.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mTagsProvider = mTagsProvider.get();
    // Some handler fields drop the Provider suffix of their source, such as mBridge from
    // mBridgeProvider and mBookHelper from mBookHelperProvider. Others, such as
    // mSubscriptionProvider, mTagsProvider, mUserProvider and mNextReadsProvider, keep the same
    // name on both sides. Renaming a handler field therefore means editing its assignment here and
    // in its static inject method.
    instance.mBridge = mBridgeProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
    instance.mCurrentReadHelper = mCurrentReadHelperProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifierProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mNextReadsProvider = mNextReadsProvider.get();
  }

  /**
   * Each static inject method sets a single field from its own Provider, with no null check on the
   * instance or the provider, so one dependency such as mSubscriptionProvider can be replaced
   * without touching the other twelve.
   */
  public static void injectMSubscriptionProvider(LibrarySyncPostTasksHandler instance, Provider<SubscriptionProvider> mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }

  public static void injectMTagsProvider(LibrarySyncPostTasksHandler instance, Provider<TagsProvider> mTagsProvider) {
    instance.mTagsProvider = mTagsProvider.get();
  }

  public static void injectMBridge(LibrarySyncPostTasksHandler instance, Provider<LibrarySyncBridge> mBridgeProvider) {
    instance.mBridge = mBridgeProvider.get();
  }

  public static void injectMEntitlementsProvider(LibrarySyncPostTasksHandler instance, Provider<EntitlementsProvider> mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }

  public static void injectMBookHelper(LibrarySyncPostTasksHandler instance, Provider<BookHelper> mBookHelperProvider) {
    instance.mBookHelper = mBookHelperProvider.get();
  }

  public static void injectMConfigurationUpdater(LibrarySyncPostTasksHandler instance, Provider<ConfigurationUpdater> mConfigurationUpdaterProvider) {
    instance.mConfigurationUpdater = mConfigurationUpdaterProvider.get();
  }

  public static void injectMUserProvider(LibrarySyncPostTasksHandler instance, Provider<UserProvider> mUserProvider) {
    instance.mUserProvider = mUserProvider.get();
  }

  public static void injectMDebugPrefs(LibrarySyncPostTasksHandler instance, Provider<DebugPrefs> mDebugPrefsProvider) {
    instance.mDebugPrefs = mDebugPrefsProvider.get();
  }

  public static void injectMCurrentReadHelper(LibrarySyncPostTasksHandler instance, Provider<CurrentReadHelper> mCurrentReadHelperProvider) {
    instance.mCurrentReadHelper = mCurrentReadHelperProvider.get();
  }

  public static void injectMSettingsHelper(LibrarySyncPostTasksHandler instance, Provider<SettingsHelper> mSettingsHelperProvider) {
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }

  public static void injectMBookDataContentChangedNotifier(LibrarySyncPostTasksHandler instance, Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider) {
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifierProvider.get();
  }

  public static void injectMDeviceFactory(LibrarySyncPostTasksHandler instance, Provider<DeviceFactory> mDeviceFactoryProvider) {
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
  }

  public static void injectMNextReadsProvider(LibrarySyncPostTasksHandler instance, Provider<NextReadsProvider> mNextReadsProvider) {
    instance.mNextReadsProvider = mNextReadsProvider.get();
  }
}
