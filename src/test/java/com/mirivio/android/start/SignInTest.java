/*
 * Signs a user in through the store's web page and checks the home screen that follows. The drawer
 * is open so its entries can be read: the current reads are shown and no audiobooks entry. The
 * store must hold a device registered with the user's key. Finally the launcher's library action
 * has to open My books.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirivio.android.screens.MainNavActivity;

import java.util.List;

import org.junit.Test;

/** Signed in on the store's page, the user lands on home; the launcher's actions follow. */
public class SignInTest extends StartRun {

    @Test
    public void signInOnTheStorePageLandsOnHomeAndAuthenticatesTheDeviceWithTheUsersKey() throws Exception {
        start();
        // Opening the drawer puts its entries among the visible texts.
        Activity home = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer");

        assertEquals(MainNavActivity.class, home.getClass());
        List<String> texts = AppStart.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("Current reads"));
        // With the store's default flags the drawer has no audiobooks entry.
        assertFalse(texts.toString(), texts.contains("My audiobooks"));
        // The store keeps each registered device's data, and one of them must carry this user's
        // key.
        assertTrue(server.getDevices().values().stream().anyMatch(device -> "user-key-ann".equals(device.optString("UserKey"))));
        // The launch goes through the loading screen named as the component.
        Activity library = play("launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading");
        assertTrue(AppStart.visibleTexts(library).toString(), AppStart.visibleTexts(library).contains("My books"));
    }
}
