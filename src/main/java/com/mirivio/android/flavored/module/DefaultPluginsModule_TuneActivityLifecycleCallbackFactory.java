/*
 * Supplies the activity lifecycle callbacks by calling
 * DefaultPluginsModule.tuneActivityLifecycleCallback anew on each get(), and rejects a null
 * result.
 */
package com.mirivio.android.flavored.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultPluginsModule_TuneActivityLifecycleCallbackFactory implements Factory<Application.ActivityLifecycleCallbacks> {
  private final DefaultPluginsModule module;

  public DefaultPluginsModule_TuneActivityLifecycleCallbackFactory(DefaultPluginsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application.ActivityLifecycleCallbacks get() {  
    // checkNotNull throws a NullPointerException carrying this message when the module method
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(
        module.tuneActivityLifecycleCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application.ActivityLifecycleCallbacks> create(DefaultPluginsModule module) {
    return new DefaultPluginsModule_TuneActivityLifecycleCallbackFactory(module);
  }
}
