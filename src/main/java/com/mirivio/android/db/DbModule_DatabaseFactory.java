/*
 * Dagger factory that builds the Room database by calling DbModule.database with the Context taken
 * from its provider. It keeps no cache: each get() calls the module again. A null result is
 * rejected with the message shown.
 */
package com.mirivio.android.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_DatabaseFactory implements Factory<RoomDb> {
  private final DbModule module;
  private final Provider<Context> contextProvider;

  public DbModule_DatabaseFactory(DbModule module, Provider<Context> contextProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null is stored and fails
    // later, in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomDb get() {  
    return Preconditions.checkNotNull(
        module.database(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoomDb> create(DbModule module, Provider<Context> contextProvider) {  
    return new DbModule_DatabaseFactory(module, contextProvider);
  }
}
