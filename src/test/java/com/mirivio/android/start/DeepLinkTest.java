/*
 * Signs a user in through the welcome screens, then launches a VIEW intent carrying a store-page
 * link and checks that the resulting activity is the main navigation screen with Store among its
 * visible texts.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirivio.android.screens.MainNavActivity;

import org.junit.Test;

/** A kobo:// store page link from another app reaches the web store of the signed-in user. */
public class DeepLinkTest extends StartRun {

    @Test
    public void aStorePageLinkOpensTheWebStore() throws Exception {
        start();
        // Sign-in comes first, so the link is handled for a signed-in user.
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        Activity store = play("launch android.intent.action.VIEW data=kobo://localhost:7575/en-US/ebook/the-lighthouse-at-wren-point", "wait 2");

        assertEquals(MainNavActivity.class, store.getClass());
        assertTrue(AppStart.visibleTexts(store).toString(), AppStart.visibleTexts(store).contains("Store"));
    }
}
