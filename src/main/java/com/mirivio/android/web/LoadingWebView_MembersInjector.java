/*
 * Fills the six injected fields of a LoadingWebView from the providers handed to it at
 * construction. The static create method only forwards its arguments to the constructor, which
 * stores the providers without calling them. Each injectMembers call then asks every provider for
 * a value once, in a fixed order, and assigns the results straight onto the instance's fields.
 * Whether two injected views share an object therefore depends on the providers passed in, not on
 * this class.
 */
package com.mirivio.android.web;

import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingWebView_MembersInjector implements MembersInjector<LoadingWebView> {
  private final Provider<AuthenticationHandler> mAuthenticationHandlerProvider;
  private final Provider<WebStoreHelper> mWebStoreHelperProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<URIParser> mURIParserProvider;
  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;
  private final Provider<IRakutenAuthenticatorDelegate> mRakutenAuthenticatorDelegateProvider;

  /**
   * The asserts only run when Java assertions are enabled; without them a null provider is stored
   * silently and fails later with a NullPointerException inside injectMembers.
   */
  public LoadingWebView_MembersInjector(Provider<AuthenticationHandler> mAuthenticationHandlerProvider, Provider<WebStoreHelper> mWebStoreHelperProvider, Provider<Navigation> mNavigationProvider, Provider<URIParser> mURIParserProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<IRakutenAuthenticatorDelegate> mRakutenAuthenticatorDelegateProvider) {  
    assert mAuthenticationHandlerProvider != null;
    this.mAuthenticationHandlerProvider = mAuthenticationHandlerProvider;
    assert mWebStoreHelperProvider != null;
    this.mWebStoreHelperProvider = mWebStoreHelperProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mURIParserProvider != null;
    this.mURIParserProvider = mURIParserProvider;
    assert mRakutenMiscDelegateProvider != null;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    assert mRakutenAuthenticatorDelegateProvider != null;
    this.mRakutenAuthenticatorDelegateProvider = mRakutenAuthenticatorDelegateProvider;
  }

  public static MembersInjector<LoadingWebView> create(Provider<AuthenticationHandler> mAuthenticationHandlerProvider, Provider<WebStoreHelper> mWebStoreHelperProvider, Provider<Navigation> mNavigationProvider, Provider<URIParser> mURIParserProvider, Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider, Provider<IRakutenAuthenticatorDelegate> mRakutenAuthenticatorDelegateProvider) {  
      return new LoadingWebView_MembersInjector(mAuthenticationHandlerProvider, mWebStoreHelperProvider, mNavigationProvider, mURIParserProvider, mRakutenMiscDelegateProvider, mRakutenAuthenticatorDelegateProvider);
  }

  @Override
  public void injectMembers(LoadingWebView instance) {
    // The null check comes before any provider is called, so a null instance causes no provider
    // work or side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order; if one provider's get() throws, the fields above it stay
    // assigned and the ones below keep their previous values.
    instance.mAuthenticationHandler = mAuthenticationHandlerProvider.get();
    instance.mWebStoreHelper = mWebStoreHelperProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mURIParser = mURIParserProvider.get();
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
    instance.mRakutenAuthenticatorDelegate = mRakutenAuthenticatorDelegateProvider.get();
  }
}
