/*
 * Uses the interface's default start and stop hooks unchanged.
 */
package com.mirivio.android.settings.preferencesettings

class SettingPreferences : FlavoredSettingPreferences
