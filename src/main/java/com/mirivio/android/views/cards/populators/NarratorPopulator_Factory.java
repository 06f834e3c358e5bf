/*
 * Supplies NarratorPopulator to Dagger; the stateless factory is shared as one INSTANCE, and each
 * get() builds a new populator, since it has no dependencies.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class NarratorPopulator_Factory implements Factory<NarratorPopulator> {
  private static final NarratorPopulator_Factory INSTANCE = new NarratorPopulator_Factory();

  @Override
  public NarratorPopulator get() {
    return new NarratorPopulator();
  }

  public static Factory<NarratorPopulator> create() {
    return INSTANCE;
  }
}
