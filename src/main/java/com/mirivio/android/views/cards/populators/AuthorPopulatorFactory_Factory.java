/*
 * A Dagger factory for AuthorPopulatorFactory. One stateless instance is shared, yet each get call
 * builds a new AuthorPopulatorFactory.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class AuthorPopulatorFactory_Factory implements Factory<AuthorPopulatorFactory> {
  private static final AuthorPopulatorFactory_Factory INSTANCE =
      new AuthorPopulatorFactory_Factory();

  @Override
  public AuthorPopulatorFactory get() {
    return new AuthorPopulatorFactory();
  }

  public static Factory<AuthorPopulatorFactory> create() {
    return INSTANCE;
  }
}
