/*
 * create hands out the single shared factory in INSTANCE. get keeps no instance itself and builds
 * a new PopulatorsUtils on each call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class PopulatorsUtils_Factory implements Factory<PopulatorsUtils> {
  private static final PopulatorsUtils_Factory INSTANCE = new PopulatorsUtils_Factory();

  @Override
  public PopulatorsUtils get() {
    return new PopulatorsUtils();
  }

  public static Factory<PopulatorsUtils> create() {
    return INSTANCE;
  }
}
