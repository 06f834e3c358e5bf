/*
 * Default start and stop hooks for the settings presenter. start removes the help email entry from
 * the general category and the orange_audiobook_subscription_offer_setting entry from the account
 * category, in that order; stop does nothing.
 */
package com.mirivio.android.settings.preferencesettings

import android.preference.Preference
import android.preference.PreferenceCategory

import com.mirivio.android.walmart.R

interface FlavoredSettingPreferences {
    fun start(settingsPreferenceView: SettingsPreferenceView) {
        removeHelpEmailPreference(settingsPreferenceView)
        removeOrangeActivationPreference(settingsPreferenceView)
    }

    fun stop() {
    }

    private fun removeOrangeActivationPreference(settingsPreferenceView: SettingsPreferenceView) {
        val preferenceCategory = settingsPreferenceView.getPreferenceCategory(R.string.settings_account_title)
        val orangeActivationPreference = settingsPreferenceView.getPreference(R.string.orange_audiobook_subscription_offer_setting)
        // Removal happens only when both the preference and the category are found. If either
        // lookup returns null, the screen is left unchanged.
        if (orangeActivationPreference != null) preferenceCategory?.removePreference(orangeActivationPreference)
    }

    private fun removeHelpEmailPreference(settingsPreferenceView: SettingsPreferenceView) {
        val preferenceCategory = settingsPreferenceView.getPreferenceCategory(R.string.general_category_title)
        val emailHelpPreference = settingsPreferenceView.getPreference(R.string.fnac_help_email_title)
        if (emailHelpPreference != null) preferenceCategory?.removePreference(emailHelpPreference)
    }
}
