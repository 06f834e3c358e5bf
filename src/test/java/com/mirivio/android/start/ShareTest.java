/*
 * Opens My Books with a Facebook account present on the phone and shares the first card's book.
 * The test checks that the share dialog's activity is on top and that its feed parameters carry
 * the book's store link.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookActivity;

import org.junit.Test;

/** The card menu's share opens Facebook's share dialog (a feed post) with the book's store link. */
public class ShareTest extends StartRun {

    @Test
    public void shareOpensTheShareDialogWithTheBooksLink() throws Exception {
        start();
        // Sorting by title fixes which book comes first, and that card's options button is the one
        // found and tapped.
        Activity top = play("account com.facebook ann@example.com id=1122334455", "tap CONTINUE", "web-submit email=ann@example.com password=ann-pass",
                "tap \"Not now\"", "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1",
                "tap \"Sort by:\"", "tap Title", "tap #card_options_menu_button", "tap Share");
        assertTrue(top.toString(), top instanceof FacebookActivity);
        // The dialog's arguments sit in the protocol's method-args bundle under "params".
        Bundle feed = top.getIntent().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        // Only the prefix is checked because a query string follows.
        assertTrue(feed.toString(), feed.getString("link").startsWith("http://localhost:7575/en-US/ebook/fog-over-wren-point?"));
    }
}
