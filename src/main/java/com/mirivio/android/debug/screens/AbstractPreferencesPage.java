/*
 * Base activity for debug settings screens: onCreate builds a MainFragment, links it back to this
 * activity and stores it as the current fragment before the container's own setup runs. When the
 * fragment is created, it points its preference manager at the DEBUG_PREFS file and then asks the
 * activity subclass to load its preferences, so a subclass only implements loadPreferences. The
 * fragment gets its title through the activity and offers itself only as a platform fragment,
 * returning null for the support one.
 */
package com.mirivio.android.debug.screens;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.mirivio.android.screens.AbstractFragmentContainerActivity;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.walmart.R;

public abstract class AbstractPreferencesPage extends AbstractFragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCurrentFragment = new MainFragment();
        ((MainFragment) mCurrentFragment).setPrefsPage(this);
        super.onCreate(savedInstanceState);
    }

    public static class MainFragment extends PreferenceFragment implements SlideOutFragmentInterface {

        private AbstractPreferencesPage prefsPage;

        private void setPrefsPage(AbstractPreferencesPage prefsPage) {
            this.prefsPage = prefsPage;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before loadPreferences adds any preferences, so that their values are read
            // from and written to DEBUG_PREFS and not to the default preferences file.
            getPreferenceManager().setSharedPreferencesName("DEBUG_PREFS");
            // prefsPage is only set by the owning activity's onCreate; a fragment created any
            // other way loads no preferences.
            if (prefsPage != null) {
                prefsPage.loadPreferences(this);
            }
        }

        @Override
        public String getTitle() {
            return prefsPage.getPreferencesTitle();
        }

        @Override
        public Fragment getFragment() {
            return this;
        }

        @Override
        public android.support.v4.app.Fragment getSupportFragment() {
            return null;
        }

    }

    protected abstract void loadPreferences(PreferenceFragment fragment);

    @Override
    public String getTrackingPageName() {
        // no tracking
        return null;
    }

    protected String getPreferencesTitle() {
        return getString(R.string.page_settings_debug_options_title);
    }
}
