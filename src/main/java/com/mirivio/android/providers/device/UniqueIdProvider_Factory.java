/*
 * Creates UniqueIdProvider instances for injection, passing the Context taken from the supplied
 * provider.
 */
package com.mirivio.android.providers.device;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UniqueIdProvider_Factory implements Factory<UniqueIdProvider> {
  private final Provider<Context> contextProvider;

  public UniqueIdProvider_Factory(Provider<Context> contextProvider) {  
    // Checked only when the JVM runs with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UniqueIdProvider get() {  
    // Each call builds a new instance and asks the Context provider again.
    return new UniqueIdProvider(contextProvider.get());
  }

  public static Factory<UniqueIdProvider> create(Provider<Context> contextProvider) {  
    return new UniqueIdProvider_Factory(contextProvider);
  }
}
