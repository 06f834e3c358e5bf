/*
 * Supplies StorageSizeHandler instances: each get() call builds a new handler around whatever
 * StorageSelectionHandler the provider returns at that moment. create() is a static shortcut for
 * the constructor.
 */
package com.mirivio.android.storagemgmt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageSizeHandler_Factory implements Factory<StorageSizeHandler> {
  private final Provider<StorageSelectionHandler> selectionHandlerProvider;

  public StorageSizeHandler_Factory(Provider<StorageSelectionHandler> selectionHandlerProvider) {  
    // Only checked when Java assertions are enabled; otherwise a null provider fails later, inside
    // get().
    assert selectionHandlerProvider != null;
    this.selectionHandlerProvider = selectionHandlerProvider;
  }

  @Override
  public StorageSizeHandler get() {  
    return new StorageSizeHandler(selectionHandlerProvider.get());
  }

  public static Factory<StorageSizeHandler> create(Provider<StorageSelectionHandler> selectionHandlerProvider) {       
    return new StorageSizeHandler_Factory(selectionHandlerProvider);
  }
}
