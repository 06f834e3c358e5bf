/*
 * Supplies the set of broadcast receivers by calling DefaultPluginsModule.installRefererReceivers
 * on every get(), with nothing cached, and throws if the module returns null.
 */
package com.mirivio.android.flavored.module;

import android.content.BroadcastReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class DefaultPluginsModule_InstallRefererReceiversFactory implements Factory<Set<BroadcastReceiver>> {
  private final DefaultPluginsModule module;

  public DefaultPluginsModule_InstallRefererReceiversFactory(DefaultPluginsModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module is stored and the
    // first get() fails with a NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public Set<BroadcastReceiver> get() {  
    return Preconditions.checkNotNull(
        module.installRefererReceivers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Set<BroadcastReceiver>> create(DefaultPluginsModule module) {
    return new DefaultPluginsModule_InstallRefererReceiversFactory(module);
  }
}
