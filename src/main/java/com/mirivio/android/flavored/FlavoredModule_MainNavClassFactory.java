/*
 * Exposes the module's main nav class binding as a Factory. get() asks the module each time and
 * throws a NullPointerException if the module returns null.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.screens.MainNavActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_MainNavClassFactory implements Factory<Class<? extends MainNavActivity>> {
  private final FlavoredModule module;

  public FlavoredModule_MainNavClassFactory(FlavoredModule module) {
    // Checked only with assertions on; a null module otherwise fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Class<? extends MainNavActivity> get() {
    return Preconditions.checkNotNull(
        module.mainNavClass(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Class<? extends MainNavActivity>> create(FlavoredModule module) {
    return new FlavoredModule_MainNavClassFactory(module);
  }
}
