/*
 * Builds the recommendations debug screen by inflating its preference XML and wiring four buttons:
 * one opens the recommendations table viewer, one deletes every stored recommendation, one runs a
 * one-off recommendations fetch, and one restarts the sync service. Each listener returns true,
 * which tells the preference framework the click was handled.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.providers.DebugDbTableListActivity;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.sync.GetRecommendationsTask;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.walmart.R;

public class RecommendationsDebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(final PreferenceFragment fragment) {
        // Must run before the XML is inflated, so that the preferences it declares read and write
        // the recommendationPrefs file instead of the app's default shared preferences.
        fragment.getPreferenceManager().setSharedPreferencesName("recommendationPrefs");
        fragment.addPreferencesFromResource(R.xml.recommendations_debug_options);

        final Preference viewRecommendations = fragment.findPreference(getString(R.string.show_recommendations_table));
        viewRecommendations.setOnPreferenceClickListener(preference -> {
            final Intent intent = new Intent(RecommendationsDebugOptionsPage.this, DebugDbTableListActivity.class);
            // The viewer gets the table to list from this string extra, so the key and the table
            // name have to stay in step with what DebugDbTableListActivity reads.
            intent.putExtra("TABLE_NAME_KEY", "Recommendations");
            startActivity(intent);
            return true;
        });

        final Preference clearRecommendations = fragment.findPreference(getString(R.string.page_settings_debug_options_clear_recommendations));
        clearRecommendations.setOnPreferenceClickListener(preference -> {
            RecommendationProvider.getInstance().deleteAllRecommendations();
            return true;
        });

        final Preference syncRecommendations = fragment.findPreference(getString(R.string.debug_options_sync_recommendations));
        syncRecommendations.setOnPreferenceClickListener(preference -> {
            // An empty Void array is passed because this page hands the task no arguments.
            new GetRecommendationsTask().submit(new Void[0]);
            return true;
        });

        final Preference startService = fragment.findPreference(getString(R.string.debug_options_start_sync_service));
        startService.setOnPreferenceClickListener(preference -> {
            // All three check times are reset before the launch, so the service starts with them
            // already cleared.
            SyncService.resetCheckTime("ACTION_GET_RECOMMENDATIONS");
            SyncService.resetCheckTime("ACTION_CHECK_NEW_RECOMMENDATIONS");
            SyncService.resetCheckTime("ACTION_GET_REC_MERCH_ITEMS");
            SyncService.launchService(RecommendationsDebugOptionsPage.this);
            return true;
        });

    }
}
