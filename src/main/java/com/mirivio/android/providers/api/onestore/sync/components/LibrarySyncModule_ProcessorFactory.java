/*
 * Supplies a LibrarySyncPageProcessor by calling processor() on the held LibrarySyncModule on
 * every get(). create() builds the factory, and proxyProcessor() calls the module method directly,
 * skipping the null check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_ProcessorFactory implements Factory<LibrarySyncPageProcessor> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_ProcessorFactory(LibrarySyncModule module) {
    // The assert only runs with assertions enabled; otherwise a null module is kept and fails when
    // get() runs.
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncPageProcessor get() {
    // A null from processor() throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.processor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncPageProcessor> create(LibrarySyncModule module) {
    return new LibrarySyncModule_ProcessorFactory(module);
  }

  /** Proxies {@link LibrarySyncModule#processor()}. */
  public static LibrarySyncPageProcessor proxyProcessor(LibrarySyncModule instance) {
    return instance.processor();
  }
}
