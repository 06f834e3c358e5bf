/*
 * Sets NavigationDragSortController's single injected field, mTagsProvider, from a provider held
 * since construction. injectMembers rejects a null controller with NullPointerException and
 * otherwise calls get() once per injection.
 */
package com.mirivio.android.library;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDragSortController_MembersInjector
    implements MembersInjector<NavigationDragSortController> {
  private final Provider<TagsProvider> mTagsProvider;

  public NavigationDragSortController_MembersInjector(Provider<TagsProvider> mTagsProvider) {
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
  }

  public static MembersInjector<NavigationDragSortController> create(
      Provider<TagsProvider> mTagsProvider) {
    return new NavigationDragSortController_MembersInjector(mTagsProvider);
  }

  @Override
  public void injectMembers(NavigationDragSortController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay reachable from this package.
    instance.mTagsProvider = mTagsProvider.get();
  }
}
