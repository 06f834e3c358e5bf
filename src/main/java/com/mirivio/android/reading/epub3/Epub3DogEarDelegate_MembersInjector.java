/*
 * Injects the mContentProvider field of an Epub3DogEarDelegate, calling the held Provider's get()
 * once per injectMembers call.
 */
package com.mirivio.android.reading.epub3;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Epub3DogEarDelegate_MembersInjector implements MembersInjector<Epub3DogEarDelegate> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public Epub3DogEarDelegate_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<Epub3DogEarDelegate> create(Provider<SaxLiveContentProvider> mContentProvider) {  
      return new Epub3DogEarDelegate_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(Epub3DogEarDelegate instance) {  
    // A null instance fails with an explicit NullPointerException before the provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this class must stay in the same package as
    // Epub3DogEarDelegate.
    instance.mContentProvider = mContentProvider.get();
  }


}
