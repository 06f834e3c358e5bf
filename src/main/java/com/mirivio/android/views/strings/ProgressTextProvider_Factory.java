/*
 * Provides ProgressTextProvider objects, reading the context from its provider on each get call
 * and passing it to the package-private constructor.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressTextProvider_Factory implements Factory<ProgressTextProvider> {
  private final Provider<Context> contextProvider;
  
  public ProgressTextProvider_Factory(Provider<Context> contextProvider) {  
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgressTextProvider get() {    
    return new ProgressTextProvider(contextProvider.get());
  }

  public static Factory<ProgressTextProvider> create(Provider<Context> contextProvider) {  
    return new ProgressTextProvider_Factory(contextProvider);
  }
}
