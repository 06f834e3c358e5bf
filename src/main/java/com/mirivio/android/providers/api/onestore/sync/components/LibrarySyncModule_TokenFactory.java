/*
 * Supplies a LibrarySyncTokenMaintainer by calling token() on the held LibrarySyncModule on every
 * get(). create() builds the factory, and proxyToken() calls the module method directly without
 * the null check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_TokenFactory implements Factory<LibrarySyncTokenMaintainer> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_TokenFactory(LibrarySyncModule module) {
    // The assert only runs with assertions enabled; otherwise a null module is stored and fails at
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncTokenMaintainer get() {
    // A null from token() throws NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        module.token(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncTokenMaintainer> create(LibrarySyncModule module) {
    return new LibrarySyncModule_TokenFactory(module);
  }

  /** Proxies {@link LibrarySyncModule#token()}. */
  public static LibrarySyncTokenMaintainer proxyToken(LibrarySyncModule instance) {
    return instance.token();
  }
}
