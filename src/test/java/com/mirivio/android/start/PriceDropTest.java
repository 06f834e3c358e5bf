package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Prices come from the store; one that drops at the store shows when the book's details open again. */
public class PriceDropTest extends StartRun {

    @Test
    public void aDroppedPriceShows() throws Exception {
        start();
        String before = String.join("|", AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass",
                "tap \"Not now\"", WishlistHeartTest.DETAILS)));
        assertTrue(before, before.contains("Buy now for $12.99"));
        server.setPrice("book-3", 9.99);
        String after = String.join("|", AppStart.visibleTexts(play("back", WishlistHeartTest.DETAILS)));
        assertTrue(after, after.contains("Buy now for $9.99"));
    }
}
