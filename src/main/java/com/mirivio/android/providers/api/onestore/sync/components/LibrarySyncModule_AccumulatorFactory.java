/*
 * Adapts LibrarySyncModule.accumulator() to the Factory interface and calls the module each time
 * get() runs, so each call yields a new accumulator. get() turns a null result into a
 * NullPointerException through Preconditions.checkNotNull. proxyAccumulator calls the module
 * directly without that check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_AccumulatorFactory implements Factory<LibrarySyncStatsAccumulator> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_AccumulatorFactory(LibrarySyncModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncStatsAccumulator get() {
    return Preconditions.checkNotNull(
        module.accumulator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncStatsAccumulator> create(LibrarySyncModule module) {
    return new LibrarySyncModule_AccumulatorFactory(module);
  }

  public static LibrarySyncStatsAccumulator proxyAccumulator(LibrarySyncModule instance) {
    return instance.accumulator();
  }
}
