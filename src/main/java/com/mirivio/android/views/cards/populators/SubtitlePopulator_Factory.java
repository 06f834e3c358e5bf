/*
 * Dagger factory whose create() returns one shared instance, and whose get() makes a new,
 * dependency-free SubtitlePopulator on every call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class SubtitlePopulator_Factory implements Factory<SubtitlePopulator> {
  private static final SubtitlePopulator_Factory INSTANCE = new SubtitlePopulator_Factory();

  @Override
  public SubtitlePopulator get() {
    return new SubtitlePopulator();
  }

  public static Factory<SubtitlePopulator> create() {
    return INSTANCE;
  }
}
