/*
 * Fills the two injectable fields of an AnnotationsListAdapter from Dagger providers. The
 * constructor or create captures a content-provider provider and a navigation provider.
 * injectMembers then takes one value from each with get() and assigns it straight onto the
 * adapter's fields. It must run after the adapter is built and before those fields are read.
 */
package com.mirivio.android.reading;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsListAdapter_MembersInjector implements MembersInjector<AnnotationsListAdapter> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<Navigation> mNavigationProvider;

  public AnnotationsListAdapter_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<Navigation> mNavigationProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
  }

  public static MembersInjector<AnnotationsListAdapter> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Navigation> mNavigationProvider) {  
      return new AnnotationsListAdapter_MembersInjector(mContentProvider, mNavigationProvider);
  }

  @Override
  public void injectMembers(AnnotationsListAdapter instance) {  
    // A null target is rejected before any provider is asked for a value, so no get() call happens
    // in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    // Each call asks the providers afresh, so whether adapters share instances depends on how the
    // providers are bound.
    instance.mContentProvider = mContentProvider.get();
    instance.mNavigation = mNavigationProvider.get();
  }
}
