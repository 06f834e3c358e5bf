/*
 * Supplies RepairDialogStatusPublisher objects to Dagger through one shared, stateless factory
 * instance.
 */
package com.mirivio.android.providers.dbmigration;

import dagger.internal.Factory;

public final class RepairDialogStatusPublisher_Factory implements Factory<RepairDialogStatusPublisher> {
  private static final RepairDialogStatusPublisher_Factory INSTANCE = new RepairDialogStatusPublisher_Factory();

  @Override
  public RepairDialogStatusPublisher get() {
    // Each call yields a new publisher with its own showing flag, so sharing that flag requires
    // reusing one result.
    return new RepairDialogStatusPublisher();
  }

  public static Factory<RepairDialogStatusPublisher> create() {
    return INSTANCE;
  }
}
