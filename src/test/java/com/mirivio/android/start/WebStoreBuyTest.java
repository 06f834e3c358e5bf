package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Issue 23, jobs 34, 35 and 42: the store home, a book's page, its wishlist heart and its checkout, which declines the payment. */
public class WebStoreBuyTest extends StartRun {

    @Test
    public void aBookWishedForIsListedAndItsPurchaseIsDeclined() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Library 3g download cancel\"", "drawer");
        String home = steps.page(play("tap \"Homepage dropdown store\""));
        assertTrue(home, home.contains("Top 50 The Lighthouse at Wren Point by Mara Ellison: USD 4.99"));
        play("web-link \"Gardening in Small Spaces\"", "web-submit");
        String wishlist = steps.page(play("web-link Wishlist"));
        assertTrue(wishlist, wishlist.contains("Wishlist Gardening in Small Spaces by Priya Nair: USD 9.99"));
        String checkout = steps.page(play("web-link \"Gardening in Small Spaces\"", "web-link \"Buy now for USD 9.99\"", "web-submit card=4111111111111111"));
        assertTrue(checkout, checkout.contains("Checkout: Gardening in Small Spaces Payment declined"));
    }
}
