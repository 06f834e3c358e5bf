/*
 * Dagger factory that builds a WebStoreJavaScriptCommandCreator from three providers: an
 * authenticator delegate, the web-store helper and a navigate-command creator. create only wraps
 * the providers. Each get() resolves all three and constructs a new creator.
 */
package com.mirivio.android.web;

import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebStoreJavaScriptCommandCreator_Factory
    implements Factory<WebStoreJavaScriptCommandCreator> {
  private final Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider;

  private final Provider<WebStoreHelper> webStoreHelperProvider;

  private final Provider<WebStoreJavaScriptNavigateCommandCreator> navigateCommandCreatorProvider;

  public WebStoreJavaScriptCommandCreator_Factory(
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<WebStoreHelper> webStoreHelperProvider,
      Provider<WebStoreJavaScriptNavigateCommandCreator> navigateCommandCreatorProvider) {
    // The null checks take effect only when Java assertions are enabled.
    assert rakutenAuthenticatorDelegateProvider != null;
    this.rakutenAuthenticatorDelegateProvider = rakutenAuthenticatorDelegateProvider;
    assert webStoreHelperProvider != null;
    this.webStoreHelperProvider = webStoreHelperProvider;
    assert navigateCommandCreatorProvider != null;
    this.navigateCommandCreatorProvider = navigateCommandCreatorProvider;
  }

  @Override
  public WebStoreJavaScriptCommandCreator get() {
    // A new creator on every call; the provider values are resolved in the same order as the
    // constructor parameters.
    return new WebStoreJavaScriptCommandCreator(
        rakutenAuthenticatorDelegateProvider.get(),
        webStoreHelperProvider.get(),
        navigateCommandCreatorProvider.get());
  }

  public static Factory<WebStoreJavaScriptCommandCreator> create(
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<WebStoreHelper> webStoreHelperProvider,
      Provider<WebStoreJavaScriptNavigateCommandCreator> navigateCommandCreatorProvider) {
    return new WebStoreJavaScriptCommandCreator_Factory(
        rakutenAuthenticatorDelegateProvider, webStoreHelperProvider, navigateCommandCreatorProvider);
  }
}
