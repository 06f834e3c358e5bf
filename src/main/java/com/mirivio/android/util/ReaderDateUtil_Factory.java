/*
 * Supplies ReaderDateUtil instances for dependency injection by building each one from the
 * injected context provider.
 */
package com.mirivio.android.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderDateUtil_Factory implements Factory<ReaderDateUtil> {
  private final Provider<Context> contextProvider;

  public ReaderDateUtil_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReaderDateUtil get() {  
    // Each call fetches a context and returns a fresh instance, with no caching.
    return new ReaderDateUtil(
        contextProvider.get());
  }

  public static Factory<ReaderDateUtil> create(Provider<Context> contextProvider) {  
    return new ReaderDateUtil_Factory(contextProvider);
  }
}
