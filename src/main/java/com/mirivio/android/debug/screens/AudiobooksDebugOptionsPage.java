/*
 * Debug screen that only inflates the audiobooks_debug_options preferences; it attaches no
 * handlers, so its items just store their values in DEBUG_PREFS.
 */
package com.mirivio.android.debug.screens;

import android.preference.PreferenceFragment;

import com.mirivio.android.walmart.R;

public class AudiobooksDebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.audiobooks_debug_options);
    }
}
