/*
 * Fills the tags provider field of a CollectionListDialogFactory from a provider held since
 * construction. injectMembers takes a value from the provider on each call and rejects a null
 * target with NullPointerException.
 */
package com.mirivio.android.screens.collection.selection;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionListDialogFactory_MembersInjector implements MembersInjector<CollectionListDialogFactory> {
  private final Provider<TagsProvider> mTagsProvider;

  public CollectionListDialogFactory_MembersInjector(Provider<TagsProvider> mTagsProvider) {  
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
  }

  public static MembersInjector<CollectionListDialogFactory> create(Provider<TagsProvider> mTagsProvider) {  
      return new CollectionListDialogFactory_MembersInjector(mTagsProvider);
  }

  @Override
  public void injectMembers(CollectionListDialogFactory instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites whatever the field held before, so injecting twice replaces the first value.
    instance.mTagsProvider = mTagsProvider.get();
  }
}
