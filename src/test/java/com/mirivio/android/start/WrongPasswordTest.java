/*
 * Submits sign-in with a wrong password and checks three things: the Login activity stays in front
 * showing the page's error, no device known to the server holds a UserKey, and back leads to the
 * first-run screen.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirivio.android.login.Login;
import com.mirivio.android.walmart.ftux.FteActivity;

import org.junit.Test;

/** Sign-in's error path: a wrong password leaves the user signed out with the page's error. */
public class WrongPasswordTest extends StartRun {

    @Test
    public void aWrongPasswordKeepsTheUserSignedOutWithThePagesErrorAndBackReturnsToTheFirstRunScreen() throws Exception {
        start();
        Activity login = play("tap CONTINUE", "web-submit email=ann@example.com password=wrong");

        assertEquals(Login.class, login.getClass());
        assertTrue(steps.page(login).contains("The e-mail address or password is incorrect."));
        // All of the server's devices are scanned, so a user key left on any one of them fails the
        // test.
        assertFalse(server.getDevices().values().stream().anyMatch(device -> device.has("UserKey")));
        assertEquals(FteActivity.class, play("back").getClass());
    }
}
