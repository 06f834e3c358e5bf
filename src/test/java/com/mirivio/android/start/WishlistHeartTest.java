package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 23, job 42: the heart on a book's details adds it to the store's wishlist, which then lists it; the heart again removes it. */
public class WishlistHeartTest extends StartRun {

    static final String DETAILS = "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3 extra:CrossRevisionId=book-3";

    @Test
    public void heartAddsToTheWishlistAndRemoves() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", DETAILS, "tap #heart_button");
        assertEquals("Wishlist toast added to wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals("[book-3]", server.getWishlist("user-key-ann").toString());
        String page = steps.page(play("back", "drawer", "tap Store", "web-link Wishlist"));
        assertTrue(page, page.contains("Wishlist A Short History of Maps by Tomas Reyes: USD 12.99"));
        play(DETAILS, "tap #heart_button");
        assertEquals("Wishlist toast removed from wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", server.getWishlist("user-key-ann").toString());
    }
}
