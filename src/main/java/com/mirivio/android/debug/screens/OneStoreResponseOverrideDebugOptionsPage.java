/*
 * Debug screen that explains how to override API responses with local files. It fills one
 * preference summary with the directory to use and a list of request path patterns, each with the
 * file name it maps to.
 */
package com.mirivio.android.debug.screens;

import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public class OneStoreResponseOverrideDebugOptionsPage extends AbstractPreferencesPage {

    /**
     * Absolute path of external storage, read once when the class loads and shown as the folder
     * for override files.
     */
    public static final String OVERRIDE_FILES_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.os_response_override_debug_options);
        setupLibrarySyncPref(fragment);
    }

    private void setupLibrarySyncPref(PreferenceFragment fragment) {
        Preference overrideLibrarySyncPref = fragment.findPreference(
                getString(R.string.debug_options_override_api_responses));
        // After the directory, the arguments alternate between a path pattern and its file name;
        // for example, /v1/library/sync maps to sync_override.json. The string resource needs a
        // placeholder for each of the nine arguments.
        overrideLibrarySyncPref.setSummary(Application.getContext().getString(R.string.debug_options_override_library_sync_summary,
            OVERRIDE_FILES_DIR, "/v1/library/sync",
            "sync_override.json", "/v1/products/books/.*/access",
            "access.json", "/v1/products/featured/.*",
            "featured_list.json", "/v1/user/recommendations", "recos.json"));
    }
}
