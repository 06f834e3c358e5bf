/*
 * Supplies a LibrarySyncPostTasksHandler by calling handler() on the held LibrarySyncModule on
 * every get(). create() builds the factory, and proxyHandler() calls the module method directly
 * without the null check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_HandlerFactory implements Factory<LibrarySyncPostTasksHandler> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_HandlerFactory(LibrarySyncModule module) {
    // The assert only runs with assertions enabled; with them off, a null module is stored and
    // only fails when get() is called.
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncPostTasksHandler get() {
    // A null from handler() throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.handler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncPostTasksHandler> create(LibrarySyncModule module) {
    return new LibrarySyncModule_HandlerFactory(module);
  }

  /** Proxies {@link LibrarySyncModule#handler()}. */
  public static LibrarySyncPostTasksHandler proxyHandler(LibrarySyncModule instance) {
    return instance.handler();
  }
}
