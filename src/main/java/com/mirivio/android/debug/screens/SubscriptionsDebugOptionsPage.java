/*
 * Builds the subscriptions debug screen, where each of four preferences opens a numeric input
 * dialog to edit one value in the app's debug prefs. Each dialog is prefilled with the current
 * value read from debugPrefs and writes the parsed entry back when confirmed. Two values are plain
 * integers. The sync threshold and the upgrade reminder interval are stored in milliseconds but
 * edited in whole minutes, so they are converted on the way in and on the way out.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.util.concurrent.TimeUnit;

public class SubscriptionsDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(final PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.subscriptions_debug_options);

        final Preference offlineLimitPref = fragment.findPreference(getString(R.string.debug_options_subs_offline_reading_limit));
        offlineLimitPref.setOnPreferenceClickListener(preference -> {
            new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                    .input(
                            getString(R.string.debug_options_subs_offline_reading_limit),
                            Integer.toString(Application.getAppComponent().debugPrefs().getSubsOfflineReadingLimit()),
                            (materialDialog, charSequence) -> {
                                // The number-only input type set below limits the keyboard to
                                // digits, and the text is parsed as an int and stored without any
                                // change.
                                int offlineReadingLimit = Integer.parseInt(charSequence.toString());
                                Application.getAppComponent().debugPrefs().setSubsOfflineReadingLimit(offlineReadingLimit);
                            })
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .build()
                    .show();
            // Returning false reports the click as unhandled, but the dialog has already been
            // shown by this point.
            return false;
        });

        final Preference deferredLimitPref = fragment.findPreference(getString(R.string.debug_options_subs_deferred_reading_limit));
        deferredLimitPref.setOnPreferenceClickListener(preference -> {
            new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                    .input(
                            getString(R.string.debug_options_subs_deferred_reading_limit),
                            Integer.toString(Application.getAppComponent().debugPrefs().getSubsDeferredReadingLimit()),
                            (materialDialog, charSequence) -> {
                                // The entry is parsed the same way as the offline limit and stored
                                // as a plain count, with no unit conversion.
                                int deferredReadingLimit = Integer.parseInt(charSequence.toString());
                                Application.getAppComponent().debugPrefs().setSubsDeferredReadingLimit(deferredReadingLimit);
                            })
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .build()
                    .show();
            return false;
        });

        final Preference syncThresholdPref = fragment.findPreference(getString(R.string.debug_options_subs_sync_threshold_mins));
        syncThresholdPref.setOnPreferenceClickListener(preference -> {
            // The prefill converts the stored milliseconds down to minutes, dropping any
            // remainder. For example, a stored 90,000 ms shows as 1, and confirming that value
            // writes back 60,000 ms.
            new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                    .input(
                            getString(R.string.debug_options_subs_sync_threshold_mins),
                            Long.toString(TimeUnit.MILLISECONDS.toMinutes(Application.getAppComponent().debugPrefs().getSyncThreshold())),
                            (materialDialog, charSequence) -> {
                                int syncThresholdInMins = Integer.parseInt(charSequence.toString());
                                // Minutes go back to milliseconds before storing, so an entry of
                                // 30 becomes 1,800,000 ms. The conversion works on a long, so even
                                // the largest int entry fits.
                                Application.getAppComponent().debugPrefs().setSyncThreshold(TimeUnit.MINUTES.toMillis(syncThresholdInMins));
                            })
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .build()
                    .show();
            return false;
        });

        final Preference upgradeRemindMeMinsPref = fragment.findPreference(getString(R.string.debug_options_upgrade_remind_me_mins));
        upgradeRemindMeMinsPref.setOnPreferenceClickListener(preference -> {
            new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                    .input(
                            getString(R.string.debug_options_upgrade_remind_me_mins),
                            Long.toString(TimeUnit.MILLISECONDS.toMinutes(Application.getAppComponent().debugPrefs().getUpgradeRemindMeInterval())),
                            (materialDialog, charSequence) -> {
                                int upgradeRemindMeMins = Integer.parseInt(charSequence.toString());
                                // Uses the same minutes-to-milliseconds conversion as the sync
                                // threshold, so an interval set from here is always a whole number
                                // of minutes.
                                Application.getAppComponent().debugPrefs().setUpgradeRemindMeInterval(TimeUnit.MINUTES.toMillis(upgradeRemindMeMins));
                            })
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .build()
                    .show();
            return false;
        });
    }

}
