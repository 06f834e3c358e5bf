/*
 * Wraps the module's navigation delegate binding. Each get() calls the module method again, and a
 * null return is rejected with a NullPointerException.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_RakutenNavigationDelegateFactory implements Factory<IRakutenNavigationDelegate> {
  private final FlavoredModule module;

  public FlavoredModule_RakutenNavigationDelegateFactory(FlavoredModule module) {
    // This check runs only when assertions are enabled; a null module otherwise surfaces at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IRakutenNavigationDelegate get() {
    return Preconditions.checkNotNull(
        module.rakutenNavigationDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRakutenNavigationDelegate> create(FlavoredModule module) {
    return new FlavoredModule_RakutenNavigationDelegateFactory(module);
  }
}
