/*
 * Supplies ItemCountPopulator to Dagger; the factory holds no state, so one shared INSTANCE serves
 * every create() call while get() builds a new populator each time.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class ItemCountPopulator_Factory implements Factory<ItemCountPopulator> {
  private static final ItemCountPopulator_Factory INSTANCE = new ItemCountPopulator_Factory();

  @Override
  public ItemCountPopulator get() {
    return new ItemCountPopulator();
  }

  public static Factory<ItemCountPopulator> create() {
    return INSTANCE;
  }
}
