/*
 * Wraps LibrarySyncUpdaterModulesProvider.bookAddEventListener as a Dagger Factory, so a
 * Provider<LibrarySyncUpdateListener> can supply it; each get() creates a new
 * BookAddEventListener.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory implements Factory<LibrarySyncUpdateListener> {
  private final LibrarySyncUpdaterModulesProvider module;

  public LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory(LibrarySyncUpdaterModulesProvider module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncUpdateListener get() {  
    // The provides method is not marked @Nullable, so a null result becomes a NullPointerException
    // with this message instead of entering the listener set.
    return Preconditions.checkNotNull(
        module.bookAddEventListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncUpdateListener> create(LibrarySyncUpdaterModulesProvider module) {
    return new LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory(module);
  }

  /**
   * Calls the module method directly, skipping the null check that get() applies.
   */
  public static LibrarySyncUpdateListener proxyBookAddEventListener(LibrarySyncUpdaterModulesProvider instance) {
    return instance.bookAddEventListener();
  }
}
