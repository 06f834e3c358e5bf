/*
 * Forwards its start and stop calls to the injected flavor hooks. The view is passed to start so
 * the hooks can remove preferences from it.
 */
package com.mirivio.android.settings.preferencesettings

import javax.inject.Inject

class SettingsPreferencePresenter @Inject constructor(
        private val settingsPreferenceView: SettingsPreferenceView,
        private val flavoredSettingPreferences: FlavoredSettingPreferences) {

    fun start() {
        flavoredSettingPreferences.start(settingsPreferenceView)
    }

    fun stop() {
        flavoredSettingPreferences.stop()
    }
}
