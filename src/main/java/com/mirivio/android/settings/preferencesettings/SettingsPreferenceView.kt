/*
 * Looks up entries of the settings screen by resource id. Both lookups may return null, so callers
 * must handle that.
 */
package com.mirivio.android.settings.preferencesettings

import android.preference.Preference
import android.preference.PreferenceCategory

interface SettingsPreferenceView {
    fun getPreference(resId: Int): Preference?

    fun getPreferenceCategory(resId: Int): PreferenceCategory?
}
