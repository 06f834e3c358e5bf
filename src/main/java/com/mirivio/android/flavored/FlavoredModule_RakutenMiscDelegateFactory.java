/*
 * Wraps the module's misc delegate binding. get() delegates to rakutenMiscDelegate on every call
 * and turns a null result into a NullPointerException.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_RakutenMiscDelegateFactory implements Factory<IRakutenMiscDelegate> {
  private final FlavoredModule module;

  public FlavoredModule_RakutenMiscDelegateFactory(FlavoredModule module) {
    // With assertions off, a null module passes here and fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IRakutenMiscDelegate get() {
    return Preconditions.checkNotNull(
        module.rakutenMiscDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRakutenMiscDelegate> create(FlavoredModule module) {
    return new FlavoredModule_RakutenMiscDelegateFactory(module);
  }
}
