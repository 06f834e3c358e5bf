package com.mirivio.android.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A login broadcast for another user while one is signed in switches the app to that user. */
@Config(qualifiers = "h900dp") // a phone tall enough to show the whole drawer
public class SwitchUserTest extends StartRun {

    @Test
    public void aSecondLoginBroadcastSwitchesToItsUser() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "broadcast com.mirivio.android.walmart.ACTION_LOGIN component=com.mirivio.android.receivers.LoginDataReceiver"
                + " extra:com.mirivio.android.walmart.LOGIN_USER_ID=1002 extra:com.mirivio.android.walmart.LOGIN_USER_KEY=user-key-ben"
                + " extra:com.mirivio.android.walmart.LOGIN_EMAIL=ben@example.com extra:com.mirivio.android.walmart.AFFILIATE_NAME=Walmart");

        assertArrayEquals(new Account[]{new Account("ben@example.com", "com.mirivio.android.walmart")},
                AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.mirivio.android.walmart"));
        for (int i = 0; i < 10 && server.getDevices().values().stream().noneMatch(device -> "user-key-ben".equals(device.optString("UserKey"))); i++) {
            play("wait 1"); // the device's sign-in for Ben runs on its own thread, later on a busy machine
        }
        assertTrue(server.getDevices().values().stream().anyMatch(device -> "user-key-ben".equals(device.optString("UserKey"))));
        List<String> settings = AppStart.visibleTexts(play("drawer", "tap Settings"));
        assertTrue(settings.toString(), settings.contains("ben@example.com"));
    }
}
