/*
 * Adds a Facebook account to the device, opens the first-run screen and taps its Facebook button.
 * It then expects exactly one token exchange request and, as the first account of the app's type,
 * the Facebook account's name.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Facebook sign-in with the phone's Facebook account; the store exchanges its token. */
public class FacebookSignInTest extends StartRun {

    @Test
    public void facebookSignInWithThePhonesAccountSignsTheUserIn() throws Exception {
        start();
        play("account com.facebook ann@example.com id=1122334455", "launch component=com.mirivio.android.ftux.FTEActivity", "tap #facebook_sign_in");

        assertEquals(1, count("POST /v1/auth/exchange"));
        // Index 0 fails with an exception rather than an assertion if no account was added.
        assertEquals("ann@example.com", AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.mirivio.android.walmart")[0].name);
    }
}
