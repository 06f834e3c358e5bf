package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import com.mirivio.android.ftux.FTEActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The store refuses the token of a Google account no user has; the error dialog, still signed out. */
public class GoogleSignInRefusedTest extends StartRun {

    @Test
    public void aGoogleAccountOfNoUserEndsInTheErrorDialog() throws Exception {
        start();
        play("account com.google nobody@gmail.example", "launch component=com.mirivio.android.ftux.FTEActivity", "tap #google_plus_sign_in");

        assertEquals(1, count("POST /v1/auth/exchange"));
        assertEquals(FTEActivity.class, play("tap \"Something went wrong. Please try again.\"", "tap OK").getClass());
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.mirivio.android.walmart").length);
    }
}
