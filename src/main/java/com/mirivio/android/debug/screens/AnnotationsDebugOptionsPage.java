/*
 * Debug screen for highlights and annotations: it inflates the annotations_debug_options
 * preferences and gives each action item a click handler. Two handlers act on local highlights
 * through the inherited content provider, clearing the table or marking every highlight for
 * deletion. The others zero the stored last annotations sync time, or ask the social request
 * helper to fetch the user's annotations or send unsent highlights. Each handler returns true, so
 * the click counts as handled.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.walmart.R;

public class AnnotationsDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.annotations_debug_options);

        // findPreference returns null when a key is missing from the XML, so each key string must
        // match the resource or the listener call below throws.
        Preference clearHighlights = fragment.findPreference(getString(R.string.page_settings_debug_options_clear_all_highlights));
        clearHighlights.setOnPreferenceClickListener(preference -> {
            mContentProvider.clearHighlightsTable();
            return true;
        });

        Preference deleteHighlights = fragment.findPreference(getString(R.string.page_settings_debug_options_delete_all_highlights));
        deleteHighlights.setOnPreferenceClickListener(preference -> {
            mContentProvider.markAllHighlightsForDeletion();
            return true;
        });

        Preference resetLastAnnotationsSyncTime = fragment.findPreference(getString(R.string.page_settings_debug_options_reset_last_annotations_sync_time));

        resetLastAnnotationsSyncTime.setOnPreferenceClickListener(preference -> {
            SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.put(0L);
            return true;
        });

        Preference getAnnotations = fragment.findPreference(getString(R.string.debug_options_get_annotations));

        getAnnotations.setOnPreferenceClickListener(preference -> {
            Application.getAppComponent().socialRequestHelper().getUserAnnotations();
            return true;
        });

        Preference sendUnsentAnnotations = fragment.findPreference(getString(R.string.debug_options_send_unsent_highlights));

        sendUnsentAnnotations.setOnPreferenceClickListener(preference -> {
            Application.getAppComponent().socialRequestHelper().sendUnsentHighlights();
            return true;
        });
    }
}
