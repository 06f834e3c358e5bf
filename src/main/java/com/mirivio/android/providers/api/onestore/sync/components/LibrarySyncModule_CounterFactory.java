/*
 * Supplies a LibrarySyncErrorsCounter to the dependency graph by calling counter() on the held
 * LibrarySyncModule on every get(). create() wraps a module in this factory, and proxyCounter()
 * calls the module method directly without the null check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_CounterFactory implements Factory<LibrarySyncErrorsCounter> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_CounterFactory(LibrarySyncModule module) {
    // The assert only runs with assertions enabled; otherwise a null module is stored and fails
    // later, at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncErrorsCounter get() {
    // A null from counter() throws NullPointerException here with the message below, so callers of
    // get() never receive null.
    return Preconditions.checkNotNull(
        module.counter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncErrorsCounter> create(LibrarySyncModule module) {
    return new LibrarySyncModule_CounterFactory(module);
  }

  /** Proxies {@link LibrarySyncModule#counter()}. */
  public static LibrarySyncErrorsCounter proxyCounter(LibrarySyncModule instance) {
    return instance.counter();
  }
}
