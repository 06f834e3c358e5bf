/*
 * Debug screen for choosing a loyalty membership to impersonate, from a list made of a
 * server-value entry followed by every LoyaltyType. loadPreferences builds that list, selects the
 * first entry when nothing is stored, and keeps the value seen on entry. The change listener only
 * copies the choice into the summary. onDestroy compares the stored value with that snapshot and
 * sends a loaded-profile broadcast, flagged as a membership change, only when they differ.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.content.LoyaltyType;
import com.mirivio.android.walmart.R;

public class ImpersonationDebugOptionsPage extends AbstractPreferencesPage {

    private ListPreference mKoboLoveImpersonatePreference;
    private String mCurrentLoyaltyTypeString;

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.impersonation_debug_options);
        mKoboLoveImpersonatePreference = (ListPreference) fragment.findPreference(
                getString(R.string.debug_options_impersonate_kobolove_membership));
        LoyaltyType[] loyaltyTypes = LoyaltyType.values();
        // One slot more than there are types: index 0 holds the server-value label and type i sits
        // at index i+1. For example, three types give a four-entry array, used for both labels and
        // values.
        String[] loyaltyTypeStrings = new String[loyaltyTypes.length + 1];
        loyaltyTypeStrings[0] = getString(R.string.debug_server_value);
        for (int i = 0; i < loyaltyTypes.length; i++) {
            loyaltyTypeStrings[i + 1] = loyaltyTypes[i].toString();
        }
        mKoboLoveImpersonatePreference.setEntries(loyaltyTypeStrings);
        mKoboLoveImpersonatePreference.setEntryValues(loyaltyTypeStrings);

        mCurrentLoyaltyTypeString = mKoboLoveImpersonatePreference.getValue();
        // With no stored value, index 0, the server-value entry, is selected, so the snapshot is
        // never null; onDestroy relies on that when it calls equals.
        if (mCurrentLoyaltyTypeString == null) {
            mKoboLoveImpersonatePreference.setValueIndex(0);
            mCurrentLoyaltyTypeString = mKoboLoveImpersonatePreference.getValue();
        }
        //Update the summary
        mKoboLoveImpersonatePreference.setSummary(mCurrentLoyaltyTypeString);
        mKoboLoveImpersonatePreference.setOnPreferenceChangeListener(
                (preference, newValue) -> {
                    preference.setSummary(newValue.toString());
                    return true;
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen with the original choice sends nothing; only a changed value triggers
        // the broadcast.
        if (!mCurrentLoyaltyTypeString.equals(mKoboLoveImpersonatePreference.getValue())) {
            Intent intent = new Intent("com.mirivio.android.walmart.LOADED_USER_PROFILE");
            intent.putExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", true);
            sendBroadcast(intent);
        }
    }
}
