package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** Issue 20, job 5: a store book's preview opens; past its last page the end-of-preview screen offers the book, whose checkout declines. */
public class PreviewTest extends StartRun {

    @Test
    public void previewEndsOnTheOfferToBuyTheBook() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"", "wifi",
                "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-1");
        String page = ReadBookTest.page(play("tap \"Preview now\""));
        assertTrue(page, page.startsWith("Chapter 1: The Ferry"));
        Activity end = play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key DPAD_RIGHT");
        assertEquals("com.mirivio.android.reading.common.EndOfPreviewActivity", end.getClass().getName());
        assertTrue(AppStart.visibleTexts(end).toString(), AppStart.visibleTexts(end).contains("Buy $4.99"));
        String checkout = steps.page(play("tap \"Buy $4.99\"", "web-submit card=4111111111111111"));
        assertTrue(checkout, checkout.contains("Checkout: The Lighthouse at Wren Point Payment declined"));
    }
}
