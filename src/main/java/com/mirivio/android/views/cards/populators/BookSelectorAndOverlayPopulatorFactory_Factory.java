/*
 * Supplies BookSelectorAndOverlayPopulatorFactory objects to Dagger. create always returns one
 * shared field-less instance of this factory, while each get call builds a new
 * BookSelectorAndOverlayPopulatorFactory.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class BookSelectorAndOverlayPopulatorFactory_Factory implements Factory<BookSelectorAndOverlayPopulatorFactory> {
  private static final BookSelectorAndOverlayPopulatorFactory_Factory INSTANCE = new BookSelectorAndOverlayPopulatorFactory_Factory();

  @Override
  public BookSelectorAndOverlayPopulatorFactory get() {  
    return new BookSelectorAndOverlayPopulatorFactory();
  }

  public static Factory<BookSelectorAndOverlayPopulatorFactory> create() {
    return INSTANCE;
  }
}
