/*
 * Sends the login broadcast straight to its receiver with a user id, key, email and affiliate
 * name. It then checks that an Android account of the app's type exists under that email and that
 * a launcher start, past the "Not now" prompt, lands in main navigation.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import com.mirivio.android.screens.MainNavActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The login broadcast of another app signs the user in; the launcher then opens main navigation. */
public class LoginBroadcastTest extends StartRun {

    @Test
    public void theLoginBroadcastSignsTheUserInWithAnAndroidAccount() throws Exception {
        start();
        play("broadcast com.mirivio.android.walmart.ACTION_LOGIN component=com.mirivio.android.receivers.LoginDataReceiver"
                + " extra:com.mirivio.android.walmart.LOGIN_USER_ID=1001 extra:com.mirivio.android.walmart.LOGIN_USER_KEY=user-key-ann"
                + " extra:com.mirivio.android.walmart.LOGIN_EMAIL=ann@example.com extra:com.mirivio.android.walmart.AFFILIATE_NAME=Walmart");

        // Index 0 throws if no account of this type exists, so this line also fails when the
        // receiver added none.
        assertEquals("ann@example.com", AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.mirivio.android.walmart")[0].name);
        // The launch uses the MAIN action and LAUNCHER category aimed at the loading screen, as
        // the home screen would send it.
        assertEquals(MainNavActivity.class, play("launch android.intent.action.MAIN category=android.intent.category.LAUNCHER component=com.mirivio.android.screens.AppLoading", "tap \"Not now\"").getClass());
    }
}
