/*
 * Dagger members injector that fills the controller's content provider field from a Provider. The
 * controller calls it through the app component during its own construction.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractFLEPubDogEarController_MembersInjector
    implements MembersInjector<AbstractFLEPubDogEarController> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public AbstractFLEPubDogEarController_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider) {
    // The assert only runs when assertions are on; otherwise a null provider fails at the first
    // injection.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<AbstractFLEPubDogEarController> create(
      Provider<SaxLiveContentProvider> mContentProvider) {
    return new AbstractFLEPubDogEarController_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(AbstractFLEPubDogEarController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so every controller takes whatever the provider gives at
    // that moment; the field is package-private, which is why this class shares its package.
    instance.mContentProvider = mContentProvider.get();
  }
}
