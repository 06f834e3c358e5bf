/*
 * Builds the Navigator by resolving the main nav class provider and handing that class to the
 * module's navigator method. Each get() resolves the class again and rejects a null Navigator with
 * a NullPointerException.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.nav.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavoredModule_NavigatorFactory implements Factory<Navigator> {
  private final FlavoredModule module;

  private final Provider<Class<? extends MainNavActivity>> mainNavClassProvider;

  public FlavoredModule_NavigatorFactory(
      FlavoredModule module,
      Provider<Class<? extends MainNavActivity>> mainNavClassProvider) {
    assert module != null;
    this.module = module;
    assert mainNavClassProvider != null;
    this.mainNavClassProvider = mainNavClassProvider;
  }

  @Override
  public Navigator get() {
    // The class provider is read before the module runs, so a provider failure ends get() without
    // calling navigator().
    return Preconditions.checkNotNull(
        module.navigator(mainNavClassProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Navigator> create(
      FlavoredModule module,
      Provider<Class<? extends MainNavActivity>> mainNavClassProvider) {
    return new FlavoredModule_NavigatorFactory(module, mainNavClassProvider);
  }
}
