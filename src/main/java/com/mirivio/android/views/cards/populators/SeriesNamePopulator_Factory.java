/*
 * Dagger factory that builds a new SeriesNamePopulator on each get() call, while create() always
 * returns one shared stateless factory instance.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class SeriesNamePopulator_Factory implements Factory<SeriesNamePopulator> {
  private static final SeriesNamePopulator_Factory INSTANCE = new SeriesNamePopulator_Factory();

  @Override
  public SeriesNamePopulator get() {
    return new SeriesNamePopulator();
  }

  public static Factory<SeriesNamePopulator> create() {
    return INSTANCE;
  }
}
