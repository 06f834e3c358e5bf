/*
 * Supplies FlavoredSettingPreferences by calling
 * SettingPreferencesModule.provideSettingPreferences on each get(), and throws rather than passing
 * on a null result.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.settings.preferencesettings.FlavoredSettingPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingPreferencesModule_ProvideSettingPreferencesFactory implements Factory<FlavoredSettingPreferences> {
  private final SettingPreferencesModule module;

  public SettingPreferencesModule_ProvideSettingPreferencesFactory(SettingPreferencesModule module) {
    // With assertions disabled, a null module is accepted here and only fails later inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FlavoredSettingPreferences get() {  
    return Preconditions.checkNotNull(
        module.provideSettingPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlavoredSettingPreferences> create(SettingPreferencesModule module) {
    return new SettingPreferencesModule_ProvideSettingPreferencesFactory(module);
  }
}
