/*
 * Wraps the module's reward delegate binding. get() calls rakutenRewardDelegate on each request
 * and throws a NullPointerException if the module returns null.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_RakutenRewardDelegateFactory implements Factory<IRakutenRewardDelegate> {
  private final FlavoredModule module;

  public FlavoredModule_RakutenRewardDelegateFactory(FlavoredModule module) {
    // Runs only with assertions enabled; a null module otherwise throws when get() calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public IRakutenRewardDelegate get() {
    return Preconditions.checkNotNull(
        module.rakutenRewardDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRakutenRewardDelegate> create(FlavoredModule module) {
    return new FlavoredModule_RakutenRewardDelegateFactory(module);
  }
}
