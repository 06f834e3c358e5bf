/*
 * Dagger factory that builds a ContentStorageMigrationDbUpdater whose SaxLiveContentProvider
 * dependency is deferred rather than resolved up front.
 */
package com.mirivio.android.storage;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentStorageMigrationDbUpdater_Factory implements Factory<ContentStorageMigrationDbUpdater> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  public ContentStorageMigrationDbUpdater_Factory(Provider<SaxLiveContentProvider> contentProvider) {
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  @Override
  public ContentStorageMigrationDbUpdater get() {
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it at most once, on first use, so
    // building the updater does not build the content provider.
    return new ContentStorageMigrationDbUpdater(DoubleCheck.lazy(contentProvider));
  }

  public static Factory<ContentStorageMigrationDbUpdater> create(Provider<SaxLiveContentProvider> contentProvider) {
    return new ContentStorageMigrationDbUpdater_Factory(contentProvider);
  }
}
