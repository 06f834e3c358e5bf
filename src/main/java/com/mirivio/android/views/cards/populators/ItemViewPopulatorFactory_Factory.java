/*
 * Supplies ItemViewPopulatorFactory to Dagger through one shared, stateless INSTANCE; each get()
 * returns a new factory, which takes no dependencies.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class ItemViewPopulatorFactory_Factory implements Factory<ItemViewPopulatorFactory> {
  private static final ItemViewPopulatorFactory_Factory INSTANCE = new ItemViewPopulatorFactory_Factory();

  @Override
  public ItemViewPopulatorFactory get() {
    return new ItemViewPopulatorFactory();
  }

  public static Factory<ItemViewPopulatorFactory> create() {
    return INSTANCE;
  }
}
