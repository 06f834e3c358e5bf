/*
 * Debug screen where entering a number of minutes sets the user provider's next profile update
 * time to now plus that interval.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public class PriceDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.price_debug_options);
        Preference userProfileInterval = fragment.findPreference(getString(
                R.string.debug_options_get_user_profile_interval));
        userProfileInterval.setOnPreferenceChangeListener(
                (preference, newValue) -> {
                    try {
                        // Example: input 5 gives 5 * 60000 = 300000 ms, so the next update is five
                        // minutes from now; the long literal keeps the product in long.
                        // Non-numeric input throws and is ignored, but the preference still saves
                        // because true is returned.
                        int time = Integer.valueOf(newValue.toString());
                        long delta = time * 60000L;
                        long nextDate = System.currentTimeMillis() + delta;
                        Application.getAppComponent().userProvider().setNextUpdateDate(nextDate);
                    } catch (Exception e) {
                        // do nothing
                    }
                    return true;
                }
        );
    }
}
