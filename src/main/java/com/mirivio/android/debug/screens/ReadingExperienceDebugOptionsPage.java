/*
 * Debug screen with two buttons that reset values for all content through the inherited
 * mContentProvider: one resets the images-only status and one resets the rendition spread type
 * values. Both calls run directly inside the click handler rather than in a background task, and
 * return true to mark the click as handled.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.walmart.R;

public class ReadingExperienceDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.reading_experience_debug_options);

        Preference resetImagesOnlyStatus = fragment.findPreference(
                getString(R.string.debug_options_reset_images_only_status));
        resetImagesOnlyStatus.setOnPreferenceClickListener(
                preference -> {
                    mContentProvider.resetImagesOnlyStatusForAllContent();
                    return true;
                }
        );

        Preference resetRenditionSpreadType = fragment.findPreference(
                getString(R.string.debug_options_reset_rendition_spread_type_values));
        resetRenditionSpreadType.setOnPreferenceClickListener(
                preference -> {
                    mContentProvider.resetRenditionSpreadTypeForAllContent();
                    return true;
                }
        );
    }

}
