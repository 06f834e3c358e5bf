/*
 * Dagger factory that builds a new RelatedReadsCrossSellProvider on every get call, pulling both
 * dependencies from their providers at that moment.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedReadsCrossSellProvider_Factory
    implements Factory<RelatedReadsCrossSellProvider> {
  private final Provider<RelatedReadingProvider> relatedReadingProvider;

  private final Provider<OneStore> oneStoreProvider;

  public RelatedReadsCrossSellProvider_Factory(
      Provider<RelatedReadingProvider> relatedReadingProvider,
      Provider<OneStore> oneStoreProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert relatedReadingProvider != null;
    this.relatedReadingProvider = relatedReadingProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public RelatedReadsCrossSellProvider get() {
    // Nothing is cached here, so each call yields a separate instance with its own
    // SerialDisposable.
    return new RelatedReadsCrossSellProvider(relatedReadingProvider.get(), oneStoreProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<RelatedReadsCrossSellProvider> create(
      Provider<RelatedReadingProvider> relatedReadingProvider,
      Provider<OneStore> oneStoreProvider) {
    return new RelatedReadsCrossSellProvider_Factory(relatedReadingProvider, oneStoreProvider);
  }
}
