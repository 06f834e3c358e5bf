/*
 * A Dagger factory that creates a new AuthorTabPopulatorFactory on each get call. It passes the
 * three providers along unresolved, so their dependencies are looked up later, inside each create
 * call on the produced factory, rather than when that factory is built. The static create method
 * lets the object graph obtain this factory from the same three providers.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorTabPopulatorFactory_Factory implements Factory<AuthorTabPopulatorFactory> {
  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<ItemCountPopulator> itemCountPopulatorProvider;

  private final Provider<AuthorIconPopulatorFactory> authorIconPopulatorFactoryProvider;

  public AuthorTabPopulatorFactory_Factory(
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<AuthorIconPopulatorFactory> authorIconPopulatorFactoryProvider) {
    // These asserts run only when Java assertions are enabled; the produced factory's constructor
    // null-checks the same providers again regardless.
    assert authorPopulatorFactoryProvider != null;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    assert itemCountPopulatorProvider != null;
    this.itemCountPopulatorProvider = itemCountPopulatorProvider;
    assert authorIconPopulatorFactoryProvider != null;
    this.authorIconPopulatorFactoryProvider = authorIconPopulatorFactoryProvider;
  }

  @Override
  public AuthorTabPopulatorFactory get() {
    // The provider order must match the constructor: author populator factory, then item-count
    // populator, then author icon populator factory.
    return new AuthorTabPopulatorFactory(
        authorPopulatorFactoryProvider,
        itemCountPopulatorProvider,
        authorIconPopulatorFactoryProvider);
  }

  public static Factory<AuthorTabPopulatorFactory> create(
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<AuthorIconPopulatorFactory> authorIconPopulatorFactoryProvider) {
    return new AuthorTabPopulatorFactory_Factory(
        authorPopulatorFactoryProvider,
        itemCountPopulatorProvider,
        authorIconPopulatorFactoryProvider);
  }
}
