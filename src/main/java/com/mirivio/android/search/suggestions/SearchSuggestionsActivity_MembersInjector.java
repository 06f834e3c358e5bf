/*
 * Dagger MembersInjector that fills SearchSuggestionsActivity's @Inject fields from ten Providers.
 * Seven of them are passed to the base activity's static inject methods for inherited fields, and
 * four are read here into the activity's own fields. The user provider is used for both an
 * inherited field and this class's own mUserProvider. The constructor and create() only store the
 * providers, so dependencies are obtained only when injectMembers or one of the static helpers
 * calls get().
 */
package com.mirivio.android.search.suggestions;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSuggestionsActivity_MembersInjector implements MembersInjector<SearchSuggestionsActivity> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<LiveContentRepository> mContentRepositoryProvider;

  private final Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider;

  /**
   * The asserts check for null only when Java assertions are enabled; otherwise a null provider is
   * stored and fails later, when get() is called on it.
   */
  public SearchSuggestionsActivity_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider,
      Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider) {  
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
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mContentRepositoryProvider != null;
    this.mContentRepositoryProvider = mContentRepositoryProvider;
    assert mSearchSuggestionsProvider != null;
    this.mSearchSuggestionsProvider = mSearchSuggestionsProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same arguments in the same order.
   */
  public static MembersInjector<SearchSuggestionsActivity> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider,
      Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider) {  
      return new SearchSuggestionsActivity_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mConnectionUtilProvider, mContentRepositoryProvider, mSearchSuggestionsProvider);
  }

  @Override
  public void injectMembers(SearchSuggestionsActivity instance) {
    // A null activity fails at once with NullPointerException, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, through the base activity's injector, and this class's own
    // fields after them.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // The user provider's get() runs a second time here. Whether this field and the inherited one
    // end up with the same instance depends on that provider's scope.
    instance.mUserProvider = mUserProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mContentRepository = mContentRepositoryProvider.get();
    instance.mSearchSuggestionsProvider = mSearchSuggestionsProvider.get();
  }

  /**
   * Each static helper sets a single field from its provider, so one field can be injected on its
   * own without the others.
   */
  public static void injectMUserProvider(SearchSuggestionsActivity instance, Provider<UserProvider> mUserProvider) {
    instance.mUserProvider = mUserProvider.get();
  }

  public static void injectMConnectionUtil(SearchSuggestionsActivity instance, Provider<ConnectionUtil> mConnectionUtilProvider) {
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }

  public static void injectMContentRepository(SearchSuggestionsActivity instance, Provider<LiveContentRepository> mContentRepositoryProvider) {
    instance.mContentRepository = mContentRepositoryProvider.get();
  }

  public static void injectMSearchSuggestionsProvider(SearchSuggestionsActivity instance, Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider) {
    instance.mSearchSuggestionsProvider = mSearchSuggestionsProvider.get();
  }
}
