/*
 * Debug screen that only loads the OverDrive preference layout, with no handlers attached.
 */
package com.mirivio.android.debug.screens;

import android.preference.PreferenceFragment;

import com.mirivio.android.walmart.R;

public class OverDriveDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.over_drive_debug_options);
    }
}
