/*
 * Drives the signed-in app into the web store and reads three pages as text: the home page's
 * top-50 line, a checkout that refuses the card submitted for a book, and the wishlist, which then
 * lists that same book.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The store home, a book's page, its wishlist heart and its checkout, which declines the payment. */
public class WebStoreBuyTest extends StartRun {

    @Test
    public void aBookWishedForIsListedAndItsPurchaseIsDeclined() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer");
        String home = steps.page(play("tap Store"));
        assertTrue(home, home.contains("Top 50 The Lighthouse at Wren Point by Mara Ellison: USD 4.99"));
        String checkout = steps.page(play("web-link \"A Short History of Maps\"", "web-submit", "web-link \"Buy now for USD 12.99\"", "web-submit card=4111111111111111"));
        assertTrue(checkout, checkout.contains("Checkout: A Short History of Maps Payment declined"));
        // The wishlist is read after the declined checkout, so the book's listing there must
        // outlast the refused payment.
        String wishlist = steps.page(play("web-link Wishlist"));
        assertTrue(wishlist, wishlist.contains("Wishlist A Short History of Maps by Tomas Reyes: USD 12.99"));
    }
}
