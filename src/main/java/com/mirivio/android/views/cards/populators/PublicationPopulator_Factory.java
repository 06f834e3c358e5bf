/*
 * create returns the shared INSTANCE factory. Each get call constructs a new PublicationPopulator,
 * which takes no dependencies.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class PublicationPopulator_Factory implements Factory<PublicationPopulator> {
  private static final PublicationPopulator_Factory INSTANCE = new PublicationPopulator_Factory();

  @Override
  public PublicationPopulator get() {
    return new PublicationPopulator();
  }

  public static Factory<PublicationPopulator> create() {
    return INSTANCE;
  }
}
