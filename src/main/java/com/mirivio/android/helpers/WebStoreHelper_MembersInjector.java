/*
 * Fills the dependency fields of a WebStoreHelper through Dagger's MembersInjector contract. Nine
 * providers are handed in once, through the constructor or the static create factory, which passes
 * them on in the same order. injectMembers then pulls a value from each provider and writes it
 * straight into the helper's fields. Eight fields receive a resolved instance, while the user
 * agent field receives the provider itself, so the string is looked up only when the helper asks
 * for it. Because the fields are assigned directly, they cannot be private in WebStoreHelper.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebStoreHelper_MembersInjector
    implements MembersInjector<WebStoreHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<OneStore> mOneStoreProvider;

  private final Provider<UrlConfigurationProvider> mUrlConfigurationProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

  private final Provider<UserProvider> mUserProvider;

  /**
   * Kept as a provider and handed on unresolved in injectMembers, unlike the other eight.
   */
  private final Provider<String> mUserAgentProvider;

  private final Provider<FlavoredAuthProvider> mFlavoredAuthProvider;

  private final Provider<DealsConfigManagerActions> mDealsConfigManagerActionsProvider;

  public WebStoreHelper_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<UrlConfigurationProvider> mUrlConfigurationProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<String> mUserAgentProvider,
      Provider<FlavoredAuthProvider> mFlavoredAuthProvider,
      Provider<DealsConfigManagerActions> mDealsConfigManagerActionsProvider) {  
    // These assert checks run only when the JVM has assertions enabled; without them a null
    // provider is stored as is and fails later, when injectMembers calls get on it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mUrlConfigurationProvider != null;
    this.mUrlConfigurationProvider = mUrlConfigurationProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
    assert mRakutenMiscDelegateProvider != null;
    this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mUserAgentProvider != null;
    this.mUserAgentProvider = mUserAgentProvider;
    assert mFlavoredAuthProvider != null;
    this.mFlavoredAuthProvider = mFlavoredAuthProvider;
    assert mDealsConfigManagerActionsProvider != null;
    this.mDealsConfigManagerActionsProvider = mDealsConfigManagerActionsProvider;
  }

  /**
   * Static factory that returns the injector typed as MembersInjector, so callers depend only on
   * the Dagger interface.
   */
  public static MembersInjector<WebStoreHelper> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<UrlConfigurationProvider> mUrlConfigurationProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
      Provider<UserProvider> mUserProvider,
      Provider<String> mUserAgentProvider,
      Provider<FlavoredAuthProvider> mFlavoredAuthProvider,
      Provider<DealsConfigManagerActions> mDealsConfigManagerActionsProvider) {  
    return new WebStoreHelper_MembersInjector(
        mContentProvider, 
        mOneStoreProvider, 
        mUrlConfigurationProvider, 
        mDebugPrefsProvider, 
        mRakutenMiscDelegateProvider, 
        mUserProvider, 
        mUserAgentProvider, 
        mFlavoredAuthProvider, 
        mDealsConfigManagerActionsProvider);
  }

  @Override
  public void injectMembers(WebStoreHelper instance) {
    // A null target is rejected before any provider is touched, so no dependency is created when
    // there is nothing to fill.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Each get call happens once per injection, in this order; if one throws, the fields set above
    // it stay set and the fields below keep their old values.
    instance.mContentProvider = mContentProvider.get();
    instance.mOneStore = mOneStoreProvider.get();
    instance.mUrlConfigurationProvider = mUrlConfigurationProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
    instance.mRakutenMiscDelegate = mRakutenMiscDelegateProvider.get();
    instance.mUserProvider = mUserProvider.get();
    // The provider itself is stored, so the helper's field has type Provider of String, and each
    // later get on it is answered by that provider rather than fixed at injection time.
    instance.mUserAgentProvider = mUserAgentProvider;
    instance.mFlavoredAuthProvider = mFlavoredAuthProvider.get();
    instance.mDealsConfigManagerActions = mDealsConfigManagerActionsProvider.get();
  }
}
