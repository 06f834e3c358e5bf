/*
 * Supplies a LibrarySyncPageFetcher by calling fetcher() on the held LibrarySyncModule on every
 * get(). create() wraps a module in this factory, and proxyFetcher() reaches the module method
 * directly without the null check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_FetcherFactory implements Factory<LibrarySyncPageFetcher> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_FetcherFactory(LibrarySyncModule module) {
    // The assert only runs with assertions enabled; without them a null module is kept and fails
    // at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncPageFetcher get() {
    // A null from fetcher() is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.fetcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncPageFetcher> create(LibrarySyncModule module) {
    return new LibrarySyncModule_FetcherFactory(module);
  }

  /** Proxies {@link LibrarySyncModule#fetcher()}. */
  public static LibrarySyncPageFetcher proxyFetcher(LibrarySyncModule instance) {
    return instance.fetcher();
  }
}
