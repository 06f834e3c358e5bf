/*
 * Supplies HiddenDownloaderFactory instances to Dagger in the same shape as the
 * EpubDownloaderFactory factory, with a ninth provider for ConnectionUtil. The static create
 * method and the constructor just store the providers. get() builds a new HiddenDownloaderFactory
 * from them on each call. That class's constructor, not this one, is what always rejects a null
 * provider.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HiddenDownloaderFactory_Factory implements Factory<HiddenDownloaderFactory> {
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<BookDataContentChangedNotifier>
      bookDataContentChangedNotifierProvider;

  /**
   * The connection provider is the source of the ConnectionUtil that HiddenDownloader asks whether
   * Wi-Fi is connected. It sits seventh in every argument list here, matching the index
   * HiddenDownloaderFactory reports when it is null.
   */
  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<EntitlementsProvider> entitlementsDbProvider;

  public HiddenDownloaderFactory_Factory(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsDbProvider) {
    // These asserts are skipped unless assertions are enabled, so with them off a null provider
    // passes this constructor unchecked.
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
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert entitlementsDbProvider != null;
    this.entitlementsDbProvider = entitlementsDbProvider;
  }

  @Override
  public HiddenDownloaderFactory get() {
    // A null provider stored while assertions were off surfaces here, because
    // HiddenDownloaderFactory's constructor checks every provider and throws with its 1-based
    // position, for example index 9 for entitlementsDbProvider. No provider is called at this
    // point; values are fetched only when HiddenDownloaderFactory.create runs.
    return new HiddenDownloaderFactory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        connectionUtilProvider,
        imageConfigFactoryProvider,
        entitlementsDbProvider);
  }

  /**
   * Does the same as the constructor but is typed as the Factory interface, so callers see only
   * get().
   */
  public static Factory<HiddenDownloaderFactory> create(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsDbProvider) {
    return new HiddenDownloaderFactory_Factory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        connectionUtilProvider,
        imageConfigFactoryProvider,
        entitlementsDbProvider);
  }
}
