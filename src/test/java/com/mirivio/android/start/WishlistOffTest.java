package com.mirivio.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** With the wishlist flag off in the store's configuration a book's details have no heart. */
public class WishlistOffTest extends StartRun {

    @Test
    public void noHeartWithTheFlagOff() throws Exception {
        start("flags", new JSONObject());
        android.app.Activity details = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", WishlistHeartTest.DETAILS);
        assertTrue(AppStart.visibleTexts(details).contains("Buy now for $12.99"));
        assertFalse(details.findViewById(com.mirivio.android.walmart.R.id.heart_button).isShown());
    }
}
