/*
 * Supplies IRakutenSessionDelegate instances by calling the module's rakutenSessionDelegate() on
 * each get() and refusing a null result; create() wraps a given module in a new factory.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_RakutenSessionDelegateFactory implements Factory<IRakutenSessionDelegate> {
  private final FlavoredModule module;

  public FlavoredModule_RakutenSessionDelegateFactory(FlavoredModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IRakutenSessionDelegate get() {
    // A null from the module throws NullPointerException with this message instead of being passed
    // on to the caller.
    return Preconditions.checkNotNull(
        module.rakutenSessionDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRakutenSessionDelegate> create(FlavoredModule module) {
    return new FlavoredModule_RakutenSessionDelegateFactory(module);
  }
}
