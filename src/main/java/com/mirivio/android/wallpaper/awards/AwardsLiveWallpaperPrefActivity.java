/*
 * Shows the awards live-wallpaper settings screen, binds its preferences to the same named file
 * that AwardsLiveWallpaperPrefs reads, and fills the touch-action list from AwardAction.
 */
package com.mirivio.android.wallpaper.awards;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.mirivio.android.debug.screens.AbstractPreferencesPage;
import com.mirivio.android.walmart.R;

public class AwardsLiveWallpaperPrefActivity extends AbstractPreferencesPage {

  @Override
  protected void loadPreferences(PreferenceFragment prefFragment) {
    // Set before inflating so that the inflated preferences read and write the AWARDS_LW_PREFS
    // file instead of the default one.
    prefFragment.getPreferenceManager().setSharedPreferencesName("AWARDS_LW_PREFS");
    prefFragment.addPreferencesFromResource(R.xml.awards_lw_settings);
    ListPreference numPrefs = (ListPreference) prefFragment.findPreference(getString(R.string.awards_lw_pref_key_touch_action));
    numPrefs.setDefaultValue(AwardsLiveWallpaperPrefs.DEFAULT_TOUCH_ACTION.getPrefValue());
    // Labels and values come from the same ordered walk over the enum, so entry i always pairs
    // with value i.
    numPrefs.setEntries(AwardAction.getEntries(this));
    numPrefs.setEntryValues(AwardAction.getEntryValues());
  }
  
  @Override
  protected String getPreferencesTitle() {
    return getString(R.string.settings);
  }

  
}
