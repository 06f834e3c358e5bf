/*
 * Adapts LibrarySyncModule.bridge() to the Factory interface. Each get() returns a new
 * LibrarySyncBridge whose @Inject fields stay unset until members injection runs on it. get()
 * rejects null through Preconditions.checkNotNull, while proxyBridge returns the module's result
 * unchecked.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_BridgeFactory implements Factory<LibrarySyncBridge> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_BridgeFactory(LibrarySyncModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LibrarySyncBridge get() {
    return Preconditions.checkNotNull(
        module.bridge(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LibrarySyncBridge> create(LibrarySyncModule module) {
    return new LibrarySyncModule_BridgeFactory(module);
  }

  public static LibrarySyncBridge proxyBridge(LibrarySyncModule instance) {
    return instance.bridge();
  }
}
