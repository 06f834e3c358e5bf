/*
 * Debug screen that fills the given fragment with preferences from the orange affiliation debug
 * options XML resource.
 */
package com.mirivio.android.debug.screens

import android.preference.PreferenceFragment
import com.mirivio.android.walmart.R

class OrangeAffiliationDebugOptionsPage : AbstractPreferencesPage() {

    override fun loadPreferences(fragment: PreferenceFragment) {
        fragment.addPreferencesFromResource(R.xml.orange_affiliation_debug_options)
    }

}
