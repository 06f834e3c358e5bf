/*
 * Signs in, opens the store, then points the store's own web view at a host outside the store, and
 * checks that this load goes through without an Authorization header.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.mirivio.android.web.LoadingWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A page of another site that the store's web view opens does not get the user's token (the store's pages do). */
public class WebStoreTokenTest extends StartRun {

    @Test
    public void anotherSiteGetsNoToken() throws Exception {
        start();
        Activity store = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer", "tap Store");
        List<View> shown = new ArrayList<>();
        // Steps.all collects every view under the decor view that passes the test, and the first
        // LoadingWebView found is taken as the store's page.
        Steps.all(store.getWindow().getDecorView(), v -> v instanceof LoadingWebView, shown);
        WebView web = (WebView) shown.get(0);
        web.loadUrl("http://other-site.invalid/lighthouse");
        // The load can land only after the main looper runs, so up to ten one-second waits are
        // played until the shadow's last URL names the other site.
        for (int i = 0; i < 10 && !shadowOf(web).getLastLoadedUrl().contains("other-site"); i++) {
            play("wait 1");
        }
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("other-site"));
        // String.valueOf keeps the check from failing when no extra headers were recorded at all.
        assertFalse(String.valueOf(shadowOf(web).getLastAdditionalHttpHeaders()).contains("Authorization"));
    }
}
