/*
 * Sets the content provider field of AnnotationsListPopulator from the Provider passed in. The
 * constructor's null check is a Java assert and runs only with assertions enabled, while
 * injectMembers rejects a null instance with a NullPointerException.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsListPopulator_MembersInjector implements MembersInjector<AnnotationsListPopulator> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public AnnotationsListPopulator_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<AnnotationsListPopulator> create(
      Provider<SaxLiveContentProvider> mContentProvider) {
      return new AnnotationsListPopulator_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(AnnotationsListPopulator instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
  }
}
