/*
 * Fills the injectable fields of AudiobookFteActivity. Seven fields inherited from the base
 * activity are set through that class's static injectors, which receive the providers themselves.
 * The three fields declared on the activity are assigned directly from provider.get(). The
 * constructor and create only store the ten providers, so nothing is resolved until injectMembers
 * runs, and each call resolves again.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudiobookFteActivity_MembersInjector
    implements MembersInjector<AudiobookFteActivity> {
  /**
   * The seven providers up to mRemovableStorageMountingNotifierProvider serve the base activity's
   * fields; the last three serve this class's own fields.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

  private final Provider<AudiobookFtePresenter> mAudiobookFtePresenterProvider;

  private final Provider<Navigation> mNavigationProvider;

  private final Provider<PurchaseHelper> mPurchaseHelperProvider;

  public AudiobookFteActivity_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<AudiobookFtePresenter> mAudiobookFtePresenterProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider) {
    // These run only when Java assertions are enabled; without them a null provider is stored and
    // fails at injection time.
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
    assert mAudiobookFtePresenterProvider != null;
    this.mAudiobookFtePresenterProvider = mAudiobookFtePresenterProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
  }

  /**
   * Takes the ten providers in the constructor's order and returns the injector typed as
   * MembersInjector<AudiobookFteActivity>.
   */
  public static MembersInjector<AudiobookFteActivity> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<AudiobookFtePresenter> mAudiobookFtePresenterProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<PurchaseHelper> mPurchaseHelperProvider) {
    return new AudiobookFteActivity_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mSettingsHelperProvider,
        mRakutenMiscDelegateProvider,
        mUserProvider,
        mAutoRepairCorruptDbHandlerProvider,
        mRemovableStorageMountingNotifierProvider,
        mAudiobookFtePresenterProvider,
        mNavigationProvider,
        mPurchaseHelperProvider);
  }

  @Override
  public void injectMembers(AudiobookFteActivity instance) {
    // Fails fast with a clear message instead of reaching the field writes below with a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields receive providers, not values, so the base class's static injectors decide
    // when get() is called; these run before the activity's own fields are set.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(
        instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(
        instance, mRemovableStorageMountingNotifierProvider);
    // Assigned directly, so these @Inject fields must stay non-private. The presenter resolved
    // here is the one onCreate then calls onViewCreated on.
    instance.mAudiobookFtePresenter = mAudiobookFtePresenterProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
  }
}
