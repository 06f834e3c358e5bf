/*
 * Builds TokenSubscription instances by reading the debug-preferences, context and user providers
 * on each get call and passing the values to the package-private constructor; create wraps that
 * constructor.
 */
package com.mirivio.android.audio.token;

import android.content.Context;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenSubscription_Factory implements Factory<TokenSubscription> {
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<Context> contextProvider;
  private final Provider<UserProvider> userProvider;

  public TokenSubscription_Factory(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<Context> contextProvider,
      Provider<UserProvider> userProvider) {
    // Each assert rejects a null provider only when assertions are enabled; otherwise a null
    // provider surfaces as a NullPointerException in get.
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public TokenSubscription get() {
    return new TokenSubscription(
        debugPrefsProvider.get(), contextProvider.get(), userProvider.get());
  }

  public static Factory<TokenSubscription> create(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<Context> contextProvider,
      Provider<UserProvider> userProvider) {
    return new TokenSubscription_Factory(debugPrefsProvider, contextProvider, userProvider);
  }
}
