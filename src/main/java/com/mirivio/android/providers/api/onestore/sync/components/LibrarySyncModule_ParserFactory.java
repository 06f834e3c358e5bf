/*
 * Supplies a LibrarySyncPageParser by calling parser() on the held LibrarySyncModule on every
 * get(). create() builds the factory, and proxyParser() calls the module method directly without
 * the null check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_ParserFactory implements Factory<LibrarySyncPageParser> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_ParserFactory(LibrarySyncModule module) {
    // The assert only runs with assertions enabled; otherwise a null module is stored and fails at
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncPageParser get() {
    // A null from parser() throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.parser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncPageParser> create(LibrarySyncModule module) {
    return new LibrarySyncModule_ParserFactory(module);
  }

  /** Proxies {@link LibrarySyncModule#parser()}. */
  public static LibrarySyncPageParser proxyParser(LibrarySyncModule instance) {
    return instance.parser();
  }
}
