/*
 * Creates a SettingsPreferencePresenter from a SettingsPreferenceView and a
 * FlavoredSettingPreferences, each taken from its own provider. Every get() call builds a new
 * presenter and asks both providers for values at that moment. create() is a static shortcut for
 * the constructor.
 */
package com.mirivio.android.settings.preferencesettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPreferencePresenter_Factory implements Factory<SettingsPreferencePresenter> {
  private final Provider<SettingsPreferenceView> settingsPreferenceViewProvider;
  private final Provider<FlavoredSettingPreferences> flavoredSettingPreferencesProvider;

  public SettingsPreferencePresenter_Factory(Provider<SettingsPreferenceView> settingsPreferenceViewProvider, Provider<FlavoredSettingPreferences> flavoredSettingPreferencesProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert settingsPreferenceViewProvider != null;
    this.settingsPreferenceViewProvider = settingsPreferenceViewProvider;
    assert flavoredSettingPreferencesProvider != null;
    this.flavoredSettingPreferencesProvider = flavoredSettingPreferencesProvider;
  }

  @Override
  public SettingsPreferencePresenter get() {  
    return new SettingsPreferencePresenter(settingsPreferenceViewProvider.get(), flavoredSettingPreferencesProvider.get());
  }

  public static Factory<SettingsPreferencePresenter> create(Provider<SettingsPreferenceView> settingsPreferenceViewProvider, Provider<FlavoredSettingPreferences> flavoredSettingPreferencesProvider) {  
    return new SettingsPreferencePresenter_Factory(settingsPreferenceViewProvider, flavoredSettingPreferencesProvider);
  }
}
