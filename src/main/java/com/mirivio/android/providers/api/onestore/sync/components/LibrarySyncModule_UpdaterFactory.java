/*
 * Supplies a LibrarySyncUpdater by passing the current set of LibrarySyncUpdateListener plugins to
 * the module's updater() method. On each get(), the plugin set is first pulled from its provider,
 * then handed to the module, and the result is null-checked. proxyUpdater() takes an explicit set
 * and skips both the provider and the check.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class LibrarySyncModule_UpdaterFactory implements Factory<LibrarySyncUpdater> {
  private final LibrarySyncModule module;

  /**
   * Resolved lazily, so the listener set is read at each get(), not when the factory is built.
   */
  private final Provider<Set<LibrarySyncUpdateListener>> pluginsProvider;

  public LibrarySyncModule_UpdaterFactory(
      LibrarySyncModule module, Provider<Set<LibrarySyncUpdateListener>> pluginsProvider) {
    assert module != null;
    this.module = module;
    // Like the module check, this only runs with assertions enabled.
    assert pluginsProvider != null;
    this.pluginsProvider = pluginsProvider;
  }

  @Override
  public LibrarySyncUpdater get() {
    // The provider is called before updater(), so a failure there surfaces before the module is
    // touched; a null updater throws NullPointerException.
    return Preconditions.checkNotNull(
        module.updater(pluginsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncUpdater> create(
      LibrarySyncModule module, Provider<Set<LibrarySyncUpdateListener>> pluginsProvider) {
    return new LibrarySyncModule_UpdaterFactory(module, pluginsProvider);
  }

  /** Proxies {@link LibrarySyncModule#updater(Set)}. */
  public static LibrarySyncUpdater proxyUpdater(
      LibrarySyncModule instance, Set<LibrarySyncUpdateListener> plugins) {
    return instance.updater(plugins);
  }
}
