/*
 * Fills the tags provider field of a CollectionSelectionController from a provider held since
 * construction. injectMembers takes a value from the provider on each call and throws
 * NullPointerException when given a null target.
 */
package com.mirivio.android.screens.collection.selection;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionSelectionController_MembersInjector implements MembersInjector<CollectionSelectionController> {
  private final Provider<TagsProvider> mTagsProvider;

  public CollectionSelectionController_MembersInjector(Provider<TagsProvider> mTagsProvider) {  
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
  }

  public static MembersInjector<CollectionSelectionController> create(Provider<TagsProvider> mTagsProvider) {  
      return new CollectionSelectionController_MembersInjector(mTagsProvider);
  }

  @Override
  public void injectMembers(CollectionSelectionController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites whatever the field held before, so repeated injection replaces the earlier
    // provider value.
    instance.mTagsProvider = mTagsProvider.get();
  }
}
