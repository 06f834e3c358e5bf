/*
 * Debug screen that fills its fragment from the cover-view options XML; a null fragment leaves
 * nothing loaded.
 */
package com.mirivio.android.debug.screens

import android.preference.PreferenceFragment
import com.mirivio.android.walmart.R

class CoverViewDebugOptionsPage : AbstractPreferencesPage() {

    override fun loadPreferences(fragment: PreferenceFragment?) {
        fragment?.addPreferencesFromResource(R.xml.cover_view_debug_options)
    }

}
