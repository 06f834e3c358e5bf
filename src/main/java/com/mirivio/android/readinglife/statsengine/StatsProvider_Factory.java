/*
 * Supplies StatsProvider instances for Dagger injection; each get() call fetches a Context from
 * the held provider and constructs a new StatsProvider around it.
 */
package com.mirivio.android.readinglife.statsengine;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsProvider_Factory implements Factory<StatsProvider> {
  private final Provider<Context> contextProvider;

  public StatsProvider_Factory(Provider<Context> contextProvider) {  
    // This null check runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StatsProvider get() {  
    return new StatsProvider(contextProvider.get());
  }

  public static Factory<StatsProvider> create(Provider<Context> contextProvider) {  
    return new StatsProvider_Factory(contextProvider);
  }
}
