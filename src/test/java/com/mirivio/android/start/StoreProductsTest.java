/*
 * Signs in through a login broadcast, then launches the recommendations view for one store book
 * and checks that it lands on the book details screen with that book's title, synopsis and
 * free-book button. Both steps run in one play call, which returns the activity shown last.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

/** Signed in by another app's sign-in broadcast, the user opens a store book's details from its recommendations link. */
public class StoreProductsTest extends StartRun {

    /**
     * Prefix shared by the broadcast's action, its extra keys and the launched action, so each is
     * spelled out in full.
     */
    private static final String P = "com.mirivio.android.walmart.";

    @Test
    public void recommendedBookOpensItsDetailsWithTheButtonsOfAFreeBook() throws Exception {
        start();
        Activity details = play("broadcast " + P + "ACTION_LOGIN extra:" + P + "LOGIN_USER_ID=1001 extra:" + P + "LOGIN_USER_KEY=user-key-ann extra:"
                + P + "LOGIN_EMAIL=ann@example.com extra:" + P + "AFFILIATE_NAME=WalmartHybrid",
                "launch " + P + "LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-5");

        // Compared by class name, so the check needs no import of the details activity.
        assertEquals("com.mirivio.android.itemdetails.ItemDetailsBookActivity", details.getClass().getName());
        List<String> texts = AppStart.visibleTexts(details);
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice"));
        assertTrue(texts.toString(), texts.contains("A boy apprenticed to a clockmaker learns that some clocks keep more than time."));
        assertTrue(texts.toString(), texts.contains("Get free book"));
    }
}
