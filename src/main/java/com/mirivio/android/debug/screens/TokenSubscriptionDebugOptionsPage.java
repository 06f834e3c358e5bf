/*
 * Shows the token subscription debug screen straight from its preference XML; no listeners are
 * added here.
 */
package com.mirivio.android.debug.screens;

import android.preference.PreferenceFragment;

import com.mirivio.android.walmart.R;

public class TokenSubscriptionDebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.token_subscription_debug_options);
    }
}
