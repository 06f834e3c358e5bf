/*
 * Dagger factory that builds a new Clipboard from the Context its provider supplies on each get
 * call; the assert rejects a null provider only when Java assertions are enabled.
 */
package com.mirivio.android.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Clipboard_Factory implements Factory<Clipboard> {
  private final Provider<Context> contextProvider;

  public Clipboard_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public Clipboard get() {
    return new Clipboard(contextProvider.get());
  }

  public static Factory<Clipboard> create(Provider<Context> contextProvider) {
    return new Clipboard_Factory(contextProvider);
  }
}
