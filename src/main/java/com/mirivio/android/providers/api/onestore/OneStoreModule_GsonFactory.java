/*
 * Dagger factory that returns whatever the module's gson method builds on each get. It keeps no
 * instance of its own and turns a null result into a NullPointerException.
 */
package com.mirivio.android.providers.api.onestore;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneStoreModule_GsonFactory implements Factory<Gson> {
  private final OneStoreModule module;

  public OneStoreModule_GsonFactory(OneStoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(OneStoreModule module) {
    return new OneStoreModule_GsonFactory(module);
  }
}
