/*
 * Dagger members injector that sets IssuePurchaseSyncListener's package-visible mContentProvider
 * field from a provider. injectMembers rejects a null target with NullPointerException, while the
 * static injectMContentProvider sets the field without that check.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssuePurchaseSyncListener_MembersInjector implements MembersInjector<IssuePurchaseSyncListener> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public IssuePurchaseSyncListener_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<IssuePurchaseSyncListener> create(Provider<SaxLiveContentProvider> mContentProvider) {  
    return new IssuePurchaseSyncListener_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(IssuePurchaseSyncListener instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so each listener receives whatever the provider yields at
    // that moment.
    instance.mContentProvider = mContentProvider.get();
  }

  public static void injectMContentProvider(IssuePurchaseSyncListener instance, Provider<SaxLiveContentProvider> mContentProvider) {
    instance.mContentProvider = mContentProvider.get();
  }
}
