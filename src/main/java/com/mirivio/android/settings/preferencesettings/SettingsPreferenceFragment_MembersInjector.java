/*
 * Fills the dependency fields of a SettingsPreferenceFragment, using one javax.inject Provider per
 * field. The constructor and create() take seventeen providers in the same order as the fields.
 * injectMembers then calls get() on each provider and assigns the result directly to the fragment
 * field of the matching name, so those fields must be reachable from this package. Whether a get()
 * call returns a new object or a shared one is decided by the provider passed in, not here. The
 * presenter field is filled last, from a provider that can be built with
 * SettingsPreferencePresenter_Factory.
 */
package com.mirivio.android.settings.preferencesettings;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.util.FileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPreferenceFragment_MembersInjector implements MembersInjector<SettingsPreferenceFragment> {
  /**
   * Each field is the source for the fragment field with the matching name. mUserProvider and
   * mSubscriptionProvider are providers of UserProvider and SubscriptionProvider, even though
   * their names lack the usual suffix.
   */
  private final Provider<TokenSubscriptionPreferenceFactory> mTokenPreferenceFactoryProvider;
  private final Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<FileUtil> mFileUtilProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<LiveContentRepository> mLiveContentRepositoryProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<WebStoreHelper> mWebStoreHelperProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AppFeedbackAnalyticsEventFactory> mAppFeedbackAnalyticsEventFactoryProvider;
  private final Provider<RepairDialogStatusPublisher> mRepairDialogStatusPublisherProvider;
  private final Provider<RootDirectoryFinder> mRootDirectoryFinderProvider;
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<SettingsPreferencePresenter> settingsPreferencePresenterProvider;

  /**
   * The null asserts run only when Java assertions are enabled. Otherwise a null provider is
   * stored without complaint and fails later, with a NullPointerException at its get() call inside
   * injectMembers.
   */
  public SettingsPreferenceFragment_MembersInjector(Provider<TokenSubscriptionPreferenceFactory> mTokenPreferenceFactoryProvider, Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<FileUtil> mFileUtilProvider, Provider<Analytics> mAnalyticsProvider, Provider<LiveContentRepository> mLiveContentRepositoryProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<Navigation> mNavigationProvider, Provider<WebStoreHelper> mWebStoreHelperProvider, Provider<UserProvider> mUserProvider, Provider<AppFeedbackAnalyticsEventFactory> mAppFeedbackAnalyticsEventFactoryProvider, Provider<RepairDialogStatusPublisher> mRepairDialogStatusPublisherProvider, Provider<RootDirectoryFinder> mRootDirectoryFinderProvider, Provider<Navigator> mNavigatorProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsPreferencePresenter> settingsPreferencePresenterProvider) {
    assert mTokenPreferenceFactoryProvider != null;
    this.mTokenPreferenceFactoryProvider = mTokenPreferenceFactoryProvider;
    assert mRakutenRewardDelegateProvider != null;
    this.mRakutenRewardDelegateProvider = mRakutenRewardDelegateProvider;
    assert mRakutenMiscDelegateProvider != null;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    assert mFileUtilProvider != null;
    this.mFileUtilProvider = mFileUtilProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mLiveContentRepositoryProvider != null;
    this.mLiveContentRepositoryProvider = mLiveContentRepositoryProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mWebStoreHelperProvider != null;
    this.mWebStoreHelperProvider = mWebStoreHelperProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mAppFeedbackAnalyticsEventFactoryProvider != null;
    this.mAppFeedbackAnalyticsEventFactoryProvider = mAppFeedbackAnalyticsEventFactoryProvider;
    assert mRepairDialogStatusPublisherProvider != null;
    this.mRepairDialogStatusPublisherProvider = mRepairDialogStatusPublisherProvider;
    assert mRootDirectoryFinderProvider != null;
    this.mRootDirectoryFinderProvider = mRootDirectoryFinderProvider;
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert settingsPreferencePresenterProvider != null;
    this.settingsPreferencePresenterProvider = settingsPreferencePresenterProvider;
  }

  /**
   * Static shortcut for the constructor. Every argument is a Provider of a different type, so
   * passing two of them in swapped positions fails to compile instead of wiring the wrong field.
   */
  public static MembersInjector<SettingsPreferenceFragment> create(Provider<TokenSubscriptionPreferenceFactory> mTokenPreferenceFactoryProvider, Provider<IRakutenRewardDelegate> mRakutenRewardDelegateProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<FileUtil> mFileUtilProvider, Provider<Analytics> mAnalyticsProvider, Provider<LiveContentRepository> mLiveContentRepositoryProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<Navigation> mNavigationProvider, Provider<WebStoreHelper> mWebStoreHelperProvider, Provider<UserProvider> mUserProvider, Provider<AppFeedbackAnalyticsEventFactory> mAppFeedbackAnalyticsEventFactoryProvider, Provider<RepairDialogStatusPublisher> mRepairDialogStatusPublisherProvider, Provider<RootDirectoryFinder> mRootDirectoryFinderProvider, Provider<Navigator> mNavigatorProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsPreferencePresenter> settingsPreferencePresenterProvider) {  
      return new SettingsPreferenceFragment_MembersInjector(mTokenPreferenceFactoryProvider, mRakutenRewardDelegateProvider, mRakutenMiscDelegateProvider, mFileUtilProvider, mAnalyticsProvider, mLiveContentRepositoryProvider, mDeviceFactoryProvider, mNavigationProvider, mWebStoreHelperProvider, mUserProvider, mAppFeedbackAnalyticsEventFactoryProvider, mRepairDialogStatusPublisherProvider, mRootDirectoryFinderProvider, mNavigatorProvider, mSettingsHelperProvider, mSubscriptionProvider, settingsPreferencePresenterProvider);
  }

  @Override
  public void injectMembers(SettingsPreferenceFragment instance) {
    // Rejects a null fragment before any provider is queried, so no get() call runs on a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one in declaration order. If a provider's get() throws, the
    // fields before it are already set and the ones after it keep their old values.
    instance.mTokenPreferenceFactory = mTokenPreferenceFactoryProvider.get();
    instance.mRakutenRewardDelegate = mRakutenRewardDelegateProvider.get();
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
    instance.mFileUtil = mFileUtilProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mLiveContentRepository = mLiveContentRepositoryProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
    // Here the fragment field is the UserProvider object itself, fetched from the provider named
    // mUserProvider.
    instance.mUserProvider = mUserProvider.get();
    instance.mAppFeedbackAnalyticsEventFactory = mAppFeedbackAnalyticsEventFactoryProvider.get();
    instance.mRepairDialogStatusPublisher = mRepairDialogStatusPublisherProvider.get();
    instance.mRootDirectoryFinder = mRootDirectoryFinderProvider.get();
    instance.mNavigator = mNavigatorProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    // As with mUserProvider, the injected value is a SubscriptionProvider taken from the similarly
    // named provider field.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    // The presenter is created through its own provider, which may in turn pull the view and
    // flavored preferences from other providers.
    instance.settingsPreferencePresenter = settingsPreferencePresenterProvider.get();
  }
}
