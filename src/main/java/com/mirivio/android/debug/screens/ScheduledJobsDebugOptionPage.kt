/*
 * Debug screen with two preferences, one for the first-installation local notification and one for
 * the price reduction; each stores its new string value and immediately schedules the matching job
 * when changed. loadPreferences must inflate the XML before the lookups, because findPreference
 * only finds keys that have already been added.
 */
package com.mirivio.android.debug.screens

import android.preference.Preference
import android.preference.PreferenceFragment
import com.mirivio.android.Application
import com.mirivio.android.scheduledActions.ScheduleJobs
import com.mirivio.android.walmart.R
import javax.inject.Inject

class ScheduledJobsDebugOptionPage : AbstractPreferencesPage() {

    @Inject
    lateinit var scheduleJobs: ScheduleJobs

    override fun loadPreferences(fragment: PreferenceFragment) {
        fragment.addPreferencesFromResource(R.xml.scheduled_jobs_debug_option)
        // Injection runs before the listeners are attached, so scheduleJobs is set by the time any
        // change fires; reading a lateinit field earlier would throw.
        Application.getAppComponent().inject(this)

        setupFirstTimeInstallationPref(fragment)
        setupFnacPriceReductionPref(fragment)
    }

    private fun setupFirstTimeInstallationPref(fragment: PreferenceFragment) {
        fragment.findPreference(getString(R.string.debug_option_local_notification_first_installation_key))
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.setDefaultValue(newValue)
            // commit writes synchronously, so the value is stored before the job is scheduled on
            // the next line.
            preference.editor.putString(preference.key, newValue.toString()).commit()

            scheduleJobs.scheduleFirstTimeInstallationJob()
            // Returning true also lets the preference accept newValue as its own new state.
            return@OnPreferenceChangeListener true
        }
    }


    private fun setupFnacPriceReductionPref(fragment: PreferenceFragment) {
        fragment.findPreference(getString(R.string.debug_option_fnac_price_reduction_key))
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.setDefaultValue(newValue)
            // Same steps as the first-installation listener; only the scheduled job differs.
            preference.editor.putString(preference.key, newValue.toString()).commit()

            scheduleJobs.scheduleFnacReducePriceJob()
            return@OnPreferenceChangeListener true
        }
    }
}
