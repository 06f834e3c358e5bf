/*
 * Builds a StringLoader for Dagger from a Context provider. Each get() call here constructs a new
 * StringLoader with a fresh contextProvider.get(), so sharing one instance depends on the caller
 * caching it.
 */
package com.mirivio.android.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringLoader_Factory implements Factory<StringLoader> {
  private final Provider<Context> contextProvider;

  public StringLoader_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StringLoader get() {    
    return new StringLoader(contextProvider.get());
  }

  public static Factory<StringLoader> create(Provider<Context> contextProvider) {  
    return new StringLoader_Factory(contextProvider);
  }
}
