/*
 * Supplies EntitlementsDbProvider instances: get constructs one with the current Context, then
 * passes it through the members injector before returning it.
 */
package com.mirivio.android.providers.entitlements;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EntitlementsDbProvider_Factory implements Factory<EntitlementsDbProvider> {
  private final MembersInjector<EntitlementsDbProvider> entitlementsDbProviderMembersInjector;
  private final Provider<Context> contextProvider;

  public EntitlementsDbProvider_Factory(
      MembersInjector<EntitlementsDbProvider> entitlementsDbProviderMembersInjector,
      Provider<Context> contextProvider) {  
    // Null checks are active only when assertions are enabled.
    assert entitlementsDbProviderMembersInjector != null;
    this.entitlementsDbProviderMembersInjector = entitlementsDbProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EntitlementsDbProvider get() {  
    // Member injection runs after the constructor, so injected members are not yet set while the
    // constructor and its superclass constructor execute. injectMembers returns that same
    // instance.
    return MembersInjectors.injectMembers(
        entitlementsDbProviderMembersInjector, new EntitlementsDbProvider(contextProvider.get()));
  }

  public static Factory<EntitlementsDbProvider> create(
      MembersInjector<EntitlementsDbProvider> entitlementsDbProviderMembersInjector,
      Provider<Context> contextProvider) {  
    return new EntitlementsDbProvider_Factory(entitlementsDbProviderMembersInjector, contextProvider);
  }
}
