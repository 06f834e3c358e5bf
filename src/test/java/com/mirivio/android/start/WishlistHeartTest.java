package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The heart on a book's details adds it to the store's wishlist, which then lists it; the heart again removes it.
 * The heart is named Wishlist, and added it takes a colour of its own. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the heart drawn as on the phone
public class WishlistHeartTest extends StartRun {

    static final String DETAILS = "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3 extra:CrossRevisionId=book-3";

    @Test
    public void heartAddsToTheWishlistAndRemoves() throws Exception {
        start();
        Activity details = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", DETAILS);
        int off = CardMenuTest.middleColour(Steps.find(Steps.roots(details), "Wishlist", v -> true));
        int added = CardMenuTest.middleColour(Steps.find(Steps.roots(play("tap Wishlist")), "Wishlist", v -> true));
        assertEquals("Added to your wishlist", ShadowToast.getTextOfLatestToast());
        assertTrue(Integer.toHexString(off) + " " + Integer.toHexString(added), added != off && Color.red(added) != Color.green(added));
        assertEquals("[book-3]", server.getWishlist("user-key-ann").toString());
        String page = steps.page(play("back", "drawer", "tap Store", "web-link Wishlist"));
        assertTrue(page, page.contains("Wishlist A Short History of Maps by Tomas Reyes: USD 12.99"));
        play(DETAILS, "tap Wishlist");
        assertEquals("Removed from your wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", server.getWishlist("user-key-ann").toString());
    }
}
