package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** Issue 24, job 6: an audiobook's cross-sell opens the screen of its related books from the store; one opens its details. */
public class CrossSellTest extends StartRun {

    @Test
    public void relatedBooksOfAnAudiobookOpenTheirDetails() throws Exception {
        start("flags", new JSONObject().put("kobo_wishlist_enabled", true).put("kobo_audiobooks_enabled", true));
        String details = String.join("|", AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass",
                "tap \"Not now\"", "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=audiobook-1")));
        assertTrue(details, details.contains("Also available as an eBook|(3)"));
        String related = String.join("|", AppStart.visibleTexts(play("tap #item_details_cross_sell_container")));
        assertTrue(related, related.contains("The Lighthouse at Wren Point|By Mara Ellison|Ratings: 2|Buy for $4.99|Fog over Wren Point"));
        assertTrue(related, related.contains("|The Clockmaker's Apprentice"));
        String book = String.join("|", AppStart.visibleTexts(play("tap \"Fog over Wren Point\"")));
        assertTrue(book, book.contains("by Mara Ellison|Wren Point Mysteries, book 2"));
    }
}
