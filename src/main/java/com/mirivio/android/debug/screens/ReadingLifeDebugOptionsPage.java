/*
 * Debug screen for the reading life stats and awards. Two entries open a database table viewer on
 * a named table, one earns every award in a background task, and one wipes stats and awards
 * through clearReadingLife. The safety-checks checkbox also wipes that data, then pushes its
 * checked state to the social request helper and the reading session manager. clearReadingLife is
 * the shared reset: it clears stats and awards, reinitializes the awards engine and writes a
 * negative last award sync time.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.providers.DebugDbTableListActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.AwardsProvider;
import com.mirivio.android.walmart.R;

public class ReadingLifeDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.reading_life_debug_options);

        //View Reading Stats
        Preference viewStats = fragment.findPreference(getString(R.string.page_settings_reading_life_stats));
        viewStats.setOnPreferenceClickListener(
                preference -> {
                    Intent intent = new Intent(this, DebugDbTableListActivity.class);
                    // The table name passed under TABLE_NAME_KEY decides what the viewer lists;
                    // this entry shows the Countable_Metric table.
                    intent.putExtra("TABLE_NAME_KEY", "Countable_Metric");
                    startActivity(intent);
                    return true;
                }
        );

        Preference viewAwards = fragment.findPreference(getString(R.string.page_settings_reading_life_awards));
        viewAwards.setOnPreferenceClickListener(
                preference -> {
                    Intent intent = new Intent(this, DebugDbTableListActivity.class);
                    intent.putExtra("TABLE_NAME_KEY", "Awards");
                    startActivity(intent);
                    return true;
                }
        );

        Preference earnAll = fragment.findPreference(getString(R.string.page_settings_reading_life_earn_all));
        earnAll.setOnPreferenceClickListener(
                preference -> {
                    // Shown before the task is submitted, so there is feedback while the awards
                    // are earned.
                    Toast.makeText(Application.getContext(), "Earning all awards. Please wait", Toast.LENGTH_SHORT).show();
                    new StatelessAsyncTask<Void, Boolean>() {
                        @Override
                        protected void doTask() {
                            AwardsEngine.instance().debugEarnAllAwards();
                            // Posted through runOnUiThread so the toast appears on the UI thread,
                            // whichever thread doTask runs on.
                            runOnUiThread(
                                    () -> Toast.makeText(Application.getContext(), "Awards earned", Toast.LENGTH_SHORT).show()
                            );
                        }
                    }.submit();
                    return true;
                }
        );

        Preference clearAll = fragment.findPreference(getString(R.string.page_settings_reading_life_clear_all));
        clearAll.setOnPreferenceClickListener(
                preference -> {
                    clearReadingLife();
                    return true;
                }
        );

        final CheckBoxPreference safetyChecks = (CheckBoxPreference)
                fragment.findPreference(getString(R.string.page_settings_reading_life_safety_checks));
        // Stats and awards are cleared first, so toggling either way starts from empty data. The
        // same isChecked value then sets both the stats and awards sync flag and the session
        // manager's safety checks.
        safetyChecks.setOnPreferenceClickListener(preference -> {
            clearReadingLife();

            Application.getAppComponent().socialRequestHelper().setStatsAndAwardsSyncEnabled(safetyChecks.isChecked());

            Application.getAppComponent().readingSessionManager().setStatsSafetyChecksOn(safetyChecks.isChecked());

            return true;
        });
    }

    /**
     * Stats and awards are cleared before reinitialize(true), so the awards engine restarts from
     * empty stores.
     */
    private void clearReadingLife() {
        Application.getAppComponent().statsProvider().clearStats();
        AwardsProvider.instance().clearAwards();
        AwardsEngine.instance().reinitialize(true);

        // Negative last award sync time
        SettingsProvider.LongPrefs.SETTINGS_LAST_AWARD_SYNC_TIME.put(-3L);
    }
}
