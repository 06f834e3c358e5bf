/*
 * Dagger factory whose create() always returns the single static instance, while each get()
 * constructs a new TitlePopulator.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class TitlePopulator_Factory implements Factory<TitlePopulator> {
  private static final TitlePopulator_Factory INSTANCE = new TitlePopulator_Factory();

  @Override
  public TitlePopulator get() {
    return new TitlePopulator();
  }

  public static Factory<TitlePopulator> create() {
    return INSTANCE;
  }
}
