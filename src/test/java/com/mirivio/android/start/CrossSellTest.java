package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** Issue 24, job 6: an audiobook's cross-sell offers its eBook from the store, which opens its details. Issue 50, point 2: the
 * cross-sell is the other editions of its work (data's "work"): the eBook of audiobook-1, none for audiobook-2, which has none. */
public class CrossSellTest extends StartRun {

    @Test
    public void relatedBooksOfAnAudiobookOpenTheirDetails() throws Exception {
        start("flags", new JSONObject().put("kobo_wishlist_enabled", true).put("kobo_audiobooks_enabled", true));
        String launch = "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=";
        String alone = String.join("|", AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass",
                "tap \"Not now\"", launch + "audiobook-2")));
        assertTrue(alone, alone.contains("Tides and Tables") && !alone.contains("Also available"));
        String details = String.join("|", AppStart.visibleTexts(play(launch + "audiobook-1")));
        assertTrue(details, details.contains("Also available as an eBook"));
        String book = String.join("|", AppStart.visibleTexts(play("tap #item_details_cross_sell_container")));
        assertTrue(book, book.contains("The Lighthouse at Wren Point|by Mara Ellison|Wren Point Mysteries, book 1"));
    }
}
