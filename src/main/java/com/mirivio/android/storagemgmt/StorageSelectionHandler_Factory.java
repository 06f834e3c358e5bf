/*
 * Has no dependencies, so create() always returns one shared factory, while each get() builds a
 * new StorageSelectionHandler.
 */
package com.mirivio.android.storagemgmt;

import dagger.internal.Factory;

public final class StorageSelectionHandler_Factory implements Factory<StorageSelectionHandler> {
  private static final StorageSelectionHandler_Factory INSTANCE =
      new StorageSelectionHandler_Factory();

  @Override
  public StorageSelectionHandler get() {
    return new StorageSelectionHandler();
  }

  public static Factory<StorageSelectionHandler> create() {
    return INSTANCE;
  }
}
