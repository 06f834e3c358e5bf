/*
 * Supplies OverDrivePopulatorFactory to injection. create always returns the one shared factory
 * held in INSTANCE, while get builds a new OverDrivePopulatorFactory on every call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class OverDrivePopulatorFactory_Factory implements Factory<OverDrivePopulatorFactory> {
  private static final OverDrivePopulatorFactory_Factory INSTANCE = new OverDrivePopulatorFactory_Factory();

  @Override
  public OverDrivePopulatorFactory get() {
    return new OverDrivePopulatorFactory();
  }

  public static Factory<OverDrivePopulatorFactory> create() {
    return INSTANCE;
  }
}
