/*
 * Dagger members injector that fills a WebStoreFragment's injected fields from eleven providers.
 * The first four are handed to MainNavFragment_MembersInjector's static helpers for the superclass
 * fields. The other seven are resolved with get() and assigned straight to the fragment's
 * package-visible fields. create only forwards to the constructor. injectMembers resolves the
 * providers again on every call, so whether instances are shared depends on the providers, not on
 * this class.
 */
package com.mirivio.android.web;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebStoreFragment_MembersInjector implements MembersInjector<WebStoreFragment> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<WebStoreJavaScriptCommandCreator> mJavaScriptCommandCreatorProvider;

  private final Provider<WebStoreJavaScriptInterfaceFactory>
      mWebStoreJavaScriptInterfaceFactoryProvider;

  private final Provider<WebStoreJavascriptReturnHandler> mWebStoreJavascriptReturnHandlerProvider;

  private final Provider<WebStoreHelper> mWebStoreHelperProvider;

  private final Provider<Navigation> mNavigationProvider;

  private final Provider<UserProvider> mUserProvider;

  /**
   * Parameter order matters: create and any caller must pass the providers in exactly this
   * sequence, because several of them differ only in their type argument.
   */
  public WebStoreFragment_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<WebStoreJavaScriptCommandCreator> mJavaScriptCommandCreatorProvider,
      Provider<WebStoreJavaScriptInterfaceFactory> mWebStoreJavaScriptInterfaceFactoryProvider,
      Provider<WebStoreJavascriptReturnHandler> mWebStoreJavascriptReturnHandlerProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<UserProvider> mUserProvider) {
    // These asserts reject a null provider only when Java assertions are enabled; otherwise a null
    // is stored without any check.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mPageViewEmitterProvider != null;
    this.mPageViewEmitterProvider = mPageViewEmitterProvider;
    assert mRakutenMenuDelegateProvider != null;
    this.mRakutenMenuDelegateProvider = mRakutenMenuDelegateProvider;
    assert mRakutenMiscDelegateProvider != null;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    assert mJavaScriptCommandCreatorProvider != null;
    this.mJavaScriptCommandCreatorProvider = mJavaScriptCommandCreatorProvider;
    assert mWebStoreJavaScriptInterfaceFactoryProvider != null;
    this.mWebStoreJavaScriptInterfaceFactoryProvider = mWebStoreJavaScriptInterfaceFactoryProvider;
    assert mWebStoreJavascriptReturnHandlerProvider != null;
    this.mWebStoreJavascriptReturnHandlerProvider = mWebStoreJavascriptReturnHandlerProvider;
    assert mWebStoreHelperProvider != null;
    this.mWebStoreHelperProvider = mWebStoreHelperProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
  }

  /**
   * Builds a new injector on every call and keeps no shared instance, unlike the stateless
   * factories in this package.
   */
  public static MembersInjector<WebStoreFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<WebStoreJavaScriptCommandCreator> mJavaScriptCommandCreatorProvider,
      Provider<WebStoreJavaScriptInterfaceFactory> mWebStoreJavaScriptInterfaceFactoryProvider,
      Provider<WebStoreJavascriptReturnHandler> mWebStoreJavascriptReturnHandlerProvider,
      Provider<WebStoreHelper> mWebStoreHelperProvider,
      Provider<Navigation> mNavigationProvider,
      Provider<UserProvider> mUserProvider) {
    return new WebStoreFragment_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mPageViewEmitterProvider,
        mRakutenMenuDelegateProvider,
        mRakutenMiscDelegateProvider,
        mJavaScriptCommandCreatorProvider,
        mWebStoreJavaScriptInterfaceFactoryProvider,
        mWebStoreJavascriptReturnHandlerProvider,
        mWebStoreHelperProvider,
        mNavigationProvider,
        mUserProvider);
  }

  @Override
  public void injectMembers(WebStoreFragment instance) {
    // This explicit check runs whatever the assertion setting, so a null instance fails before any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, through helpers that take the providers themselves
    // rather than values already resolved.
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
        instance, mRakutenMenuDelegateProvider);
    // Each get() runs at injection time. A fragment injected twice receives whatever the providers
    // return at that moment, which may be new objects.
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
    instance.mJavaScriptCommandCreator = mJavaScriptCommandCreatorProvider.get();
    instance.mWebStoreJavaScriptInterfaceFactory = mWebStoreJavaScriptInterfaceFactoryProvider.get();
    instance.mWebStoreJavascriptReturnHandler = mWebStoreJavascriptReturnHandlerProvider.get();
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mUserProvider = mUserProvider.get();
  }
}
