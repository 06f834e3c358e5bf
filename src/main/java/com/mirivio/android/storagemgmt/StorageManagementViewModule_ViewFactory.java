/*
 * Resolves the StorageManagementView binding by asking the module on every get() call.
 */
package com.mirivio.android.storagemgmt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageManagementViewModule_ViewFactory implements Factory<StorageManagementView> {
  private final StorageManagementViewModule module;

  public StorageManagementViewModule_ViewFactory(StorageManagementViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StorageManagementView get() {
    // Throws a NullPointerException with this message if the module's view() returns null, instead
    // of handing null to the presenter.
    return Preconditions.checkNotNull(
        module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StorageManagementView> create(StorageManagementViewModule module) {
    return new StorageManagementViewModule_ViewFactory(module);
  }
}
