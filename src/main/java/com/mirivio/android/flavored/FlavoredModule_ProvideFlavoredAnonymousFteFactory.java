/*
 * Wraps the module's anonymous first-run binding. Every get() calls provideFlavoredAnonymousFte on
 * the stored module and converts a null result into a NullPointerException.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_ProvideFlavoredAnonymousFteFactory implements Factory<FlavoredAnonymousFte> {
  private final FlavoredModule module;

  public FlavoredModule_ProvideFlavoredAnonymousFteFactory(FlavoredModule module) {
    // Only checked with assertions enabled; otherwise a null module throws at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FlavoredAnonymousFte get() {
    return Preconditions.checkNotNull(
        module.provideFlavoredAnonymousFte(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlavoredAnonymousFte> create(FlavoredModule module) {
    return new FlavoredModule_ProvideFlavoredAnonymousFteFactory(module);
  }
}
