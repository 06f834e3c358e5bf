/*
 * Adds a Google account to the device, opens the first-run screen and taps its Google button. It
 * then expects exactly one token exchange request and one account of the app's type.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Google sign-in with the phone's Google account; the store exchanges its token. */
public class GoogleSignInTest extends StartRun {

    @Test
    public void googleSignInWithThePhonesAccountSignsTheUserIn() throws Exception {
        start();
        play("account com.google ann@gmail.example", "launch component=com.mirivio.android.ftux.FTEActivity", "tap #google_plus_sign_in");

        assertEquals(1, count("POST /v1/auth/exchange"));
        // Only the number of accounts is checked, not their names.
        assertEquals(1, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.mirivio.android.walmart").length);
    }
}
