/*
 * Fills ShelfSyncReceiver's injected tags provider field from a Provider. The constructor only
 * stores the provider. Each injectMembers call fetches a value from it and writes it into the
 * receiver, and a null receiver is rejected with NullPointerException.
 */
package com.mirivio.android.receivers;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShelfSyncReceiver_MembersInjector implements MembersInjector<ShelfSyncReceiver> {
  private final Provider<TagsProvider> mTagsProvider;

  public ShelfSyncReceiver_MembersInjector(Provider<TagsProvider> mTagsProvider) {  
    // The check runs only when assertions are enabled.
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
  }

  public static MembersInjector<ShelfSyncReceiver> create(Provider<TagsProvider> mTagsProvider) {  
      return new ShelfSyncReceiver_MembersInjector(mTagsProvider);
  }

  @Override
  public void injectMembers(ShelfSyncReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTagsProvider = mTagsProvider.get();
  }

}
