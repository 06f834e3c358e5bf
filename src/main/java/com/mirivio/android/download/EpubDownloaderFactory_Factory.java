/*
 * Supplies EpubDownloaderFactory instances to Dagger. It keeps eight providers, one per
 * collaborator, and get() hands those same providers to a new EpubDownloaderFactory each time it
 * is called. The static create method and the constructor only store the providers, so no provider
 * is called here. Fetching actual instances is left to the factory that receives them.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpubDownloaderFactory_Factory implements Factory<EpubDownloaderFactory> {
  /**
   * Each field holds a provider rather than an instance, so the object it yields is decided
   * whenever the receiving factory calls it, not when this class is built.
   */
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<BookDataContentChangedNotifier>
      bookDataContentChangedNotifierProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  public EpubDownloaderFactory_Factory(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsProvider) {
    // These assert lines run only when the JVM has assertions enabled; otherwise a null provider
    // is stored as is and shows up only when something later calls it.
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert bookDataContentChangedNotifierProvider != null;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
  }

  @Override
  public EpubDownloaderFactory get() {
    // Builds a new factory on every call rather than caching one, so two calls give two distinct
    // factories that share the same eight providers.
    return new EpubDownloaderFactory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        imageConfigFactoryProvider,
        entitlementsProvider);
  }

  /**
   * Does the same as the constructor but returns the result typed as the Factory interface, so
   * callers depend only on get().
   */
  public static Factory<EpubDownloaderFactory> create(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsProvider) {
    return new EpubDownloaderFactory_Factory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        imageConfigFactoryProvider,
        entitlementsProvider);
  }
}
