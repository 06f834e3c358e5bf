/*
 * Dagger Factory for CrossSellErrorHandler, which takes no dependencies, so create returns one
 * shared factory while each get builds a new handler.
 */
package com.mirivio.android.itemdetails.crosssell;

import dagger.internal.Factory;

public final class CrossSellErrorHandler_Factory implements Factory<CrossSellErrorHandler> {
  private static final CrossSellErrorHandler_Factory INSTANCE = new CrossSellErrorHandler_Factory();

  @Override
  public CrossSellErrorHandler get() {
    return new CrossSellErrorHandler();
  }

  public static Factory<CrossSellErrorHandler> create() {
    return INSTANCE;
  }
}
