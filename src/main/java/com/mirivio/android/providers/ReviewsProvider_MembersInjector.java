/*
 * Fills the injected fields of an existing ReviewsProvider for Dagger, taking one value from each
 * of the two providers given at construction.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewsProvider_MembersInjector implements MembersInjector<ReviewsProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<OneStore> mOneStoreProvider;

  public ReviewsProvider_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
  }

  public static MembersInjector<ReviewsProvider> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider) {
    return new ReviewsProvider_MembersInjector(mContentProvider, mOneStoreProvider);
  }

  /**
   * Both providers are asked again on every call, so each binding's scope decides whether
   * instances are shared. The fields are assigned directly, so they must stay visible to this
   * package.
   */
  @Override
  public void injectMembers(ReviewsProvider instance) {
    // A null target fails with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    instance.mOneStore = mOneStoreProvider.get();
  }
}
