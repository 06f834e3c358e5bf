/*
 * Dagger members injector that sets the content-provider field of an
 * EPubDecryptKeysStringStorableHashmap from a provider. injectMembers takes one value from the
 * provider per call and assigns it directly to the field. A null target throws
 * NullPointerException before the provider is asked for a value.
 */
package com.mirivio.android.reading;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPubDecryptKeysStringStorableHashmap_MembersInjector implements MembersInjector<EPubDecryptKeysStringStorableHashmap> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public EPubDecryptKeysStringStorableHashmap_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<EPubDecryptKeysStringStorableHashmap> create(Provider<SaxLiveContentProvider> mContentProvider) {  
      return new EPubDecryptKeysStringStorableHashmap_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(EPubDecryptKeysStringStorableHashmap instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    instance.mContentProvider = mContentProvider.get();
  }
}
