/*
 * Shows the storage debug screen by inflating its preference XML, with no click handlers attached
 * in code.
 */
package com.mirivio.android.debug.screens;

import android.preference.PreferenceFragment;

import com.mirivio.android.walmart.R;

public class StorageDebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(final PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.storage_debug_options);
    }
}
