/*
 * Dagger module binding FlavoredSettingPreferences to SettingPreferences, unscoped, so each
 * injection gets a new instance.
 */
package com.mirivio.android.flavored.module

import com.mirivio.android.settings.preferencesettings.FlavoredSettingPreferences
import com.mirivio.android.settings.preferencesettings.SettingPreferences
import dagger.Module
import dagger.Provides

@Module
class SettingPreferencesModule {

    @Provides
    fun provideSettingPreferences(): FlavoredSettingPreferences = SettingPreferences()
}
