/*
 * Supplies the application Context by asking the module on every get call. A null from the module
 * throws a NullPointerException with the given message instead of being handed out.
 */
package com.mirivio.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_AppContextFactory implements Factory<Context> {
  private final AppContextModule module;

  public AppContextModule_AppContextFactory(AppContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.appContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppContextModule module) {
    return new AppContextModule_AppContextFactory(module);
  }
}
