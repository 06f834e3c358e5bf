/*
 * Builds TokenBalance instances from a debug-preferences provider and a user provider, asking each
 * provider for a value on every get call; the static create method is a shortcut to the
 * constructor.
 */
package com.mirivio.android.audio.token;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenBalance_Factory implements Factory<TokenBalance> {
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<UserProvider> userProvider;

  public TokenBalance_Factory(
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider) {
    // These asserts reject null providers only when Java assertions are enabled.
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public TokenBalance get() {
    return new TokenBalance(debugPrefsProvider.get(), userProvider.get());
  }

  public static Factory<TokenBalance> create(
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider) {
    return new TokenBalance_Factory(debugPrefsProvider, userProvider);
  }
}
