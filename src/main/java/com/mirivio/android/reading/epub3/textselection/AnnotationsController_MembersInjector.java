/*
 * Injects the content provider into an AnnotationsController. The provider is stored at
 * construction, and its get is called only when injectMembers runs; a null target is rejected with
 * a NullPointerException.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsController_MembersInjector implements MembersInjector<AnnotationsController> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public AnnotationsController_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider is stored and fails
    // when injectMembers calls it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<AnnotationsController> create(Provider<SaxLiveContentProvider> mContentProvider) {
    return new AnnotationsController_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(AnnotationsController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
  }
}
