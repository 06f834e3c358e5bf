/*
 * Wraps the module's authenticator delegate binding. get() calls rakutenAuthenticatorDelegate
 * afresh each time, so any reuse of the result comes from scoping outside this class, and a null
 * result becomes a NullPointerException.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_RakutenAuthenticatorDelegateFactory implements Factory<IRakutenAuthenticatorDelegate> {
  private final FlavoredModule module;

  public FlavoredModule_RakutenAuthenticatorDelegateFactory(FlavoredModule module) {
    // Active only with assertions on; a null module otherwise fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IRakutenAuthenticatorDelegate get() {
    return Preconditions.checkNotNull(
        module.rakutenAuthenticatorDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRakutenAuthenticatorDelegate> create(FlavoredModule module) {
    return new FlavoredModule_RakutenAuthenticatorDelegateFactory(module);
  }
}
