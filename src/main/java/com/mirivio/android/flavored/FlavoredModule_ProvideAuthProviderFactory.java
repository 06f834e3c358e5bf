/*
 * Wraps the module's auth provider binding. get() calls provideAuthProvider on the stored module
 * each time and throws a NullPointerException on a null result.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavoredModule_ProvideAuthProviderFactory implements Factory<FlavoredAuthProvider> {
  private final FlavoredModule module;

  public FlavoredModule_ProvideAuthProviderFactory(FlavoredModule module) {
    // Enforced only when assertions are enabled; a null module otherwise throws at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FlavoredAuthProvider get() {
    return Preconditions.checkNotNull(
        module.provideAuthProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlavoredAuthProvider> create(FlavoredModule module) {
    return new FlavoredModule_ProvideAuthProviderFactory(module);
  }
}
