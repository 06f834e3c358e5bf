package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A store book's preview opens; past its last page the end-of-preview screen offers the book, whose checkout declines; the preview conversion dialog of a new subscriber shows. */
public class PreviewTest extends StartRun {

    @Test
    public void previewEndsOnTheOfferToBuyTheBook() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"", "wifi",
                "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-1");
        // the store refuses to save this paid book's preview: the app says so
        play("menu \"Save preview\"", "wait 1");
        assertEquals("The book could not be added to your library.", ShadowToast.getTextOfLatestToast());
        String page = ReadBookTest.page(play("tap \"Preview now\""));
        assertTrue(page, page.startsWith("Chapter 1: The Ferry"));
        Activity end = play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key DPAD_RIGHT");
        assertEquals("com.mirivio.android.reading.common.EndOfPreviewActivity", end.getClass().getName());
        assertTrue(AppStart.visibleTexts(end).toString(), AppStart.visibleTexts(end).contains("Buy $4.99"));
        String checkout = steps.page(play("tap \"Buy $4.99\"", "web-submit card=4111111111111111"));
        assertTrue(checkout, checkout.contains("Checkout: The Lighthouse at Wren Point Payment declined"));
        // the dialog telling a new subscriber that the previews of subscription books become the books shows (its
        // message took the plan's name as a number and crashed); the app starts it with this intent once a sync brings the
        // subscription (EligiblePreviewsConversionHandler), which no run of mine got to with a saved preview
        RuntimeEnvironment.getApplication().startActivity(new Intent("com.mirivio.android.walmart.LaunchShowDialog").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("DIALOG_ID_INTENT_PARAM", com.mirivio.android.R.id.user_subscribed)
                .putStringArrayListExtra("com.mirivio.android.walmart.ConvertiblePreviews", new ArrayList<>(Arrays.asList("book-1"))));
        List<String> texts = new ArrayList<>();
        AppStart.collect(AppStart.dialog(play("wait 1")).getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("With Reader Plus, your 1 preview becomes the full book. Download it again to read it all."));
    }
}
