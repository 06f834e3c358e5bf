/*
 * Serves 60-second access tokens and 240-second refresh tokens. After 120 seconds, a library
 * refresh must use the refresh endpoint with no new device sign-in. After 1200 more seconds, past
 * the refresh token's life, it must sign the device in again.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** The store session's tokens expire; the configuration's flags reach the screen. */
public class TokenRefreshTest extends StartRun {

    private static final String LIBRARY = "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading";

    @Test
    public void anExpiredTokenIsRefreshedAndARefusedRefreshAuthenticatesTheDeviceAgain() throws Exception {
        start("accessTokenSeconds", 60, "refreshTokenSeconds", 240, "flags", new JSONObject().put("kobo_audiobooks_enabled", true));
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        assertTrue(AppStart.visibleTexts(play("drawer")).contains("My audiobooks"));
        // Device sign-ins so far, the baseline the later counts compare against.
        int devices = count("POST /v1/auth/device");

        play("wait 120", LIBRARY, "menu \"Refresh library\"");
        assertTrue(server.getRequests().toString(), count("POST /v1/auth/refresh") > 0);
        assertEquals(devices, count("POST /v1/auth/device"));

        play("wait 1200", "menu \"Refresh library\"");
        assertTrue(server.getRequests().toString(), count("POST /v1/auth/device") > devices);
    }
}
