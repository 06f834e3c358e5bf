/*
 * Debug screen whose single button deletes all contents and files that are not in the library,
 * through the mContentProvider inherited from the base page. The deletion runs inside a
 * StatelessAsyncTask submitted from the click, so the click returns without waiting, and nothing
 * reports when the deletion finishes.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.walmart.R;

public class FrictionlessReadingDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.frictionless_reading_debug);

        Preference clean = fragment.findPreference(getString(R.string.debug_options_frictionless_reading_clean));
        clean.setOnPreferenceClickListener(
                preference -> {
                    new StatelessAsyncTask<Void, Boolean>() {
                        @Override
                        protected void doTask() {
                            mContentProvider.deleteNonLibraryContentsAndFiles();
                        }
                    }.submit();
                    return true;
                }
        );
    }
}
