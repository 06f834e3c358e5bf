/*
 * Builds TransientLibraryItemCreator objects for Dagger from a content provider and a BookHelper
 * provider. Each get() resolves both providers and calls the package-private injected constructor.
 * The static create() returns a new factory around the same two providers.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransientLibraryItemCreator_Factory implements Factory<TransientLibraryItemCreator> {
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<BookHelper> bookHelperProvider;

  public TransientLibraryItemCreator_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookHelper> bookHelperProvider) {
    // The asserts only run when assertions are enabled, so a null provider is otherwise stored and
    // fails at get().
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public TransientLibraryItemCreator get() {
    // This factory keeps no instance of its own, so each call constructs a new creator.
    return
        new TransientLibraryItemCreator(
            contentProvider.get(), bookHelperProvider.get());
  }

  public static Factory<TransientLibraryItemCreator> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookHelper> bookHelperProvider) {
    return
        new TransientLibraryItemCreator_Factory(
            contentProvider, bookHelperProvider);
  }
}
