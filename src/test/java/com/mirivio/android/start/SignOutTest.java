package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import com.mirivio.android.walmart.ftux.FteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Signing out from settings removes the Android account and returns to the first-run screen. */
@Config(qualifiers = "h900dp") // a phone tall enough to show the whole drawer
public class SignOutTest extends StartRun {

    @Test
    public void signOutFromSettingsRemovesTheAccountAndShowsTheFirstRunScreen() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        assertEquals(1, accounts.getAccountsByType("com.mirivio.android.walmart").length);

        assertEquals(FteActivity.class, play("drawer", "tap Settings", "tap \"Sign out of Reader\"", "tap CONTINUE").getClass());
        assertEquals(0, accounts.getAccountsByType("com.mirivio.android.walmart").length);
    }
}
