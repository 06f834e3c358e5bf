/*
 * Debug screen with three handlers that act through the application context from the app
 * component. The dialog toggle resets the app dialog's last-shown time when it is switched on. The
 * two other entries broadcast app intents: one triggers a debug push notification and one copies
 * the push notification token.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.walmart.R;

public class RakutenDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.rakuten_debug_options);

        Preference showRakAppDialog = fragment.findPreference(getString(R.string.debug_options_show_rakuten_app_dialog));
        showRakAppDialog.setOnPreferenceChangeListener(
                (preference, newValue) -> {
                    // Only switching the toggle on stores zero as the last-shown time; switching
                    // it off leaves the stored time unchanged.
                    if ((Boolean)newValue) {
                        SettingsProvider.LongPrefs.SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME.put(0L);
                    }
                    return true;
                }
        );

        ListPreference triggerRakutenPushNotification = (ListPreference) fragment.findPreference(
                getString(R.string.debug_options_trigger_rakuten_push_notification));
        triggerRakutenPushNotification.setOnPreferenceChangeListener(
                (preference, newValue) -> {
                    // The selected list value is not put in the intent, so every change sends the
                    // same bare broadcast.
                    Intent intent = new Intent("com.mirivio.android.walmart.ACTION_TRIGGER_DEBUG_PUSH_NOTIFICATION");
                    Application.getAppComponent().getContext().sendBroadcast(intent);
                    return true;
                }
        );

        Preference copyPnpDeviceIdPref = fragment.findPreference(getString(
                R.string.debug_options_copy_push_notification_device_token_to_clipboard));
        copyPnpDeviceIdPref.setOnPreferenceClickListener(preference -> {
            Intent intent = new Intent("com.mirivio.android.walmart.ACTION_COPY_PUSH_NOTIFICATION_TOKEN");
            Application.getAppComponent().getContext().sendBroadcast(intent);
            return true;
        });
    }
}
