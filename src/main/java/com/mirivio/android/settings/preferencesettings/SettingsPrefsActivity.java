/*
 * Hosts the settings fragment in a container activity and pads the fragment container on both
 * sides by a dimension resource, again after each configuration change.
 */
package com.mirivio.android.settings.preferencesettings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.mirivio.android.screens.AbstractFragmentContainerActivity;
import com.mirivio.android.walmart.R;

public class SettingsPrefsActivity extends AbstractFragmentContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment opens in help-section mode only when the intent action equals
        // "HELP_SECTION_ACTION". A null action gives false, because TextUtils.equals accepts null.
        mCurrentFragment = SettingsPreferenceFragment.createSettingsPreferenceFragment(TextUtils.equals("HELP_SECTION_ACTION", getIntent().getAction()));
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the container view must exist before findViewById can
        // find it.
        setPadding();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the dimension again so that a value for the new configuration takes effect.
        setPadding();
    }

    private void setPadding() {
        // Casting to int drops the fractional pixels; for example, 12.7 becomes 12.
        int side_padding = (int) getResources().getDimension(R.dimen.settings_side_padding);
        findViewById(com.mirivio.android.R.id.fragment_container).setPadding(side_padding, 0, side_padding, 0);
    }

    @Override
    public String getTrackingPageName() {
        return "/Settings";
    }
}
