/*
 * Dagger factory that builds AudiobookTocListAdapterFactory. It passes the holder-factory Provider
 * itself, not a resolved instance, so resolving that dependency is left to the adapter factory.
 */
package com.mirivio.android.audio.ui.toc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocListAdapterFactory_Factory implements Factory<AudiobookTocListAdapterFactory> {
  private final Provider<TocItemViewHolderFactory> holderFactoryProvider;

  public AudiobookTocListAdapterFactory_Factory(
      Provider<TocItemViewHolderFactory> holderFactoryProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider is stored and handed on
    // as is.
    assert holderFactoryProvider != null;
    this.holderFactoryProvider = holderFactoryProvider;
  }

  @Override
  public AudiobookTocListAdapterFactory get() {
    return new AudiobookTocListAdapterFactory(holderFactoryProvider);
  }

  public static Factory<AudiobookTocListAdapterFactory> create(
      Provider<TocItemViewHolderFactory> holderFactoryProvider) {
    return new AudiobookTocListAdapterFactory_Factory(holderFactoryProvider);
  }
}
