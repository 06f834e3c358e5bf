/*
 * Dagger members injector that assigns SignInAbstractDelegate's content provider, user provider
 * and navigation fields from providers stored at construction.
 */
package com.mirivio.android.screens;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInAbstractDelegate_MembersInjector implements MembersInjector<SignInAbstractDelegate> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<Navigation> mNavigationProvider;

  public SignInAbstractDelegate_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<UserProvider> mUserProvider,
      Provider<Navigation> mNavigationProvider) {  
    // These are assert statements, so they check for null only when assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
  }

  public static MembersInjector<SignInAbstractDelegate> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<UserProvider> mUserProvider,
      Provider<Navigation> mNavigationProvider) {  
      return new SignInAbstractDelegate_MembersInjector(mContentProvider, mUserProvider, mNavigationProvider);
  }

  @Override
  public void injectMembers(SignInAbstractDelegate instance) {
    // A null target is rejected whatever the assertion settings are. Each field then gets a fresh
    // get call on every injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mNavigation = mNavigationProvider.get();
  }
}
