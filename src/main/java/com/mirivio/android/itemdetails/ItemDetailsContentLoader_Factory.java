/*
 * Builds ItemDetailsContentLoader for Dagger. It holds one Provider per constructor argument and,
 * on each get(), pulls a value from every provider and passes them to the constructor. create() is
 * a static shortcut that wraps the same four providers in a new factory.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsContentLoader_Factory implements Factory<ItemDetailsContentLoader> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<String> revisionIdProvider;

  private final Provider<ContentType> contentTypeProvider;

  private final Provider<Boolean> shouldFetchEPubDataProvider;

  public ItemDetailsContentLoader_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<String> revisionIdProvider,
      Provider<ContentType> contentTypeProvider,
      Provider<Boolean> shouldFetchEPubDataProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // later, when get() dereferences it.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert revisionIdProvider != null;
    this.revisionIdProvider = revisionIdProvider;
    assert contentTypeProvider != null;
    this.contentTypeProvider = contentTypeProvider;
    assert shouldFetchEPubDataProvider != null;
    this.shouldFetchEPubDataProvider = shouldFetchEPubDataProvider;
  }

  @Override
  public ItemDetailsContentLoader get() {
    // The argument order must match the loader's constructor: content provider, revision id,
    // content type, then the EPub flag. The Boolean is unboxed here, so a null from its provider
    // would throw.
    return new ItemDetailsContentLoader(
        contentProvider.get(),
        revisionIdProvider.get(),
        contentTypeProvider.get(),
        shouldFetchEPubDataProvider.get());
  }

  public static Factory<ItemDetailsContentLoader> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<String> revisionIdProvider,
      Provider<ContentType> contentTypeProvider,
      Provider<Boolean> shouldFetchEPubDataProvider) {
    return new ItemDetailsContentLoader_Factory(
        contentProvider, revisionIdProvider, contentTypeProvider, shouldFetchEPubDataProvider);
  }
}
