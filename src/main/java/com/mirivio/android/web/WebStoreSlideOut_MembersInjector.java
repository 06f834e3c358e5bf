/*
 * Fills the injectable fields of WebStoreSlideOut from eight providers. Seven of them are handed
 * to the base activity's static inject helpers, and the wishlist provider is resolved straight
 * into the activity's package-visible field. The constructor keeps each provider for the
 * injector's lifetime, and create is a static factory that passes its arguments through in the
 * same order. Nothing is resolved until injectMembers is called, so each call gets fresh values
 * from the providers.
 */
package com.mirivio.android.web;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.wishlist.WishlistFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebStoreSlideOut_MembersInjector implements MembersInjector<WebStoreSlideOut> {
  /**
   * The first seven providers serve fields declared on the base activity; mWishlistFeatureProvider
   * serves the field declared in WebStoreSlideOut itself.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;
  private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;
  private final Provider<WishlistFeature> mWishlistFeatureProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; with them off, a null
   * provider is stored as is.
   */
  public WebStoreSlideOut_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<WishlistFeature> mWishlistFeatureProvider) {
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
    assert mWishlistFeatureProvider != null;
    this.mWishlistFeatureProvider = mWishlistFeatureProvider;
  }

  /**
   * Static entry point that returns a new injector on every call; it adds no caching of its own.
   */
  public static MembersInjector<WebStoreSlideOut> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
      Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
      Provider<WishlistFeature> mWishlistFeatureProvider) {
    return new WebStoreSlideOut_MembersInjector(mContentProvider, mAnalyticsProvider, mSettingsHelperProvider, mRakutenMiscDelegateProvider, mUserProvider, mAutoRepairCorruptDbHandlerProvider, mRemovableStorageMountingNotifierProvider, mWishlistFeatureProvider);
  }

  @Override
  public void injectMembers(WebStoreSlideOut instance) {
    // A null activity is rejected with an exception before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base helpers receive the Provider objects, while the wishlist field below receives a
    // value taken from get() at this moment.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
    KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
    KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
    KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
    // Assigned directly, which works only because the field in WebStoreSlideOut has package
    // visibility and this class is in the same package.
    instance.mWishlistFeature = mWishlistFeatureProvider.get();
  }
}
