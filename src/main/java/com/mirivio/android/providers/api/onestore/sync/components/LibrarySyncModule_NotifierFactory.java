/*
 * Supplies a LibrarySyncNotifier by calling notifier() on the held LibrarySyncModule on every
 * get(). create() builds the factory, and proxyNotifier() calls the module method directly without
 * the null check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_NotifierFactory implements Factory<LibrarySyncNotifier> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_NotifierFactory(LibrarySyncModule module) {
    // The assert only runs with assertions enabled; otherwise a null module is stored and fails at
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncNotifier get() {
    // A null from notifier() is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.notifier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncNotifier> create(LibrarySyncModule module) {
    return new LibrarySyncModule_NotifierFactory(module);
  }

  /** Proxies {@link LibrarySyncModule#notifier()}. */
  public static LibrarySyncNotifier proxyNotifier(LibrarySyncModule instance) {
    return instance.notifier();
  }
}
