/*
 * Dagger factory that builds a new CurrentDownloadProgressFetcher on each get() call.
 */
package com.mirivio.android.download.status;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link CurrentDownloadProgressFetcher}.
 */
public final class CurrentDownloadProgressFetcher_Factory
    implements Factory<CurrentDownloadProgressFetcher> {
  private final Provider<ProgressCalculatorsFactory> calculatorsFactoryProvider;

  public CurrentDownloadProgressFetcher_Factory(
      Provider<ProgressCalculatorsFactory> calculatorsFactoryProvider) {
    assert calculatorsFactoryProvider != null;
    this.calculatorsFactoryProvider = calculatorsFactoryProvider;
  }

  @Override
  public CurrentDownloadProgressFetcher get() {
    // The calculators factory is resolved on every call. This factory keeps no instance of its
    // own.
    return new CurrentDownloadProgressFetcher(calculatorsFactoryProvider.get());
  }

  public static Factory<CurrentDownloadProgressFetcher> create(
      Provider<ProgressCalculatorsFactory> calculatorsFactoryProvider) {
    return new CurrentDownloadProgressFetcher_Factory(calculatorsFactoryProvider);
  }
}
