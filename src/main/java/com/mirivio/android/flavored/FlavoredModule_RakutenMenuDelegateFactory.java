/*
 * Wraps the module's menu delegate binding. Each get() calls the module method again and throws a
 * NullPointerException if it returns null.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_RakutenMenuDelegateFactory implements Factory<IRakutenMenuDelegate> {
  private final FlavoredModule module;

  public FlavoredModule_RakutenMenuDelegateFactory(FlavoredModule module) {
    // Only enforced with assertions on; a null module otherwise throws once get() runs.
    assert module != null;
    this.module = module;
  }

  @Override
  public IRakutenMenuDelegate get() {
    return Preconditions.checkNotNull(
        module.rakutenMenuDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRakutenMenuDelegate> create(FlavoredModule module) {
    return new FlavoredModule_RakutenMenuDelegateFactory(module);
  }
}
