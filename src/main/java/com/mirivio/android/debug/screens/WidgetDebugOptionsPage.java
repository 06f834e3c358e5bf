/*
 * Builds the widget debug screen with two buttons that redraw the home screen widgets through the
 * app component's widget helper. One first clears all stored widget prefs and then updates with
 * true. The other leaves the stored data alone and updates with false.
 */
package com.mirivio.android.debug.screens;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;
import com.mirivio.android.widget.WidgetPrefs;

public class WidgetDebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(final PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.widget_debug_options);

        final Preference resetWidgetSize = fragment.findPreference(getString(R.string.page_settings_debug_options_reset_widget_data));
        resetWidgetSize.setOnPreferenceClickListener(preference -> {
            // The prefs are cleared before the update, so the redraw already sees the emptied
            // widget data.
            WidgetPrefs.getInstance().clear();
            Application.getAppComponent().widgetHelper().updateWidgets(true);
            return true;
        });

        final Preference forceEmptyState = fragment.findPreference(getString(R.string.debug_options_widget_force_empty_state));
        forceEmptyState.setOnPreferenceClickListener(preference -> {
            // Makes the same update call as the reset button, but passes false and clears nothing;
            // what the flag changes is decided inside updateWidgets.
            Application.getAppComponent().widgetHelper().updateWidgets(false);
            return false;
        });
    }
}
