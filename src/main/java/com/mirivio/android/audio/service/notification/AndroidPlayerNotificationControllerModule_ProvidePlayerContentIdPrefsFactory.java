/*
 * Supplies the SettingsProvider.StringPrefs instance returned by
 * AndroidPlayerNotificationControllerModule.providePlayerContentIdPrefs, calling the module afresh
 * on every get(). It needs no providers because that module method takes no arguments.
 */
package com.mirivio.android.audio.service.notification;

import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory implements Factory<SettingsProvider.StringPrefs> {
  private final AndroidPlayerNotificationControllerModule module;

  public AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory(
      AndroidPlayerNotificationControllerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SettingsProvider.StringPrefs get() {  
    // A null from the module is rejected here with a NullPointerException, rather than surfacing
    // later where the prefs are written.
    return Preconditions.checkNotNull(
        module.providePlayerContentIdPrefs(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsProvider.StringPrefs> create(
      AndroidPlayerNotificationControllerModule module) {  
    return new AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory(module);
  }
}
