package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** An audiobook's cross-sell offers its eBook from the store, which opens its details. The
 * cross-sell is the other editions of its work (data's "work"): the eBook of audiobook-1, none for audiobook-2, which has none.
 * With the eBook's title, the audiobook still has its own store page, which the eBook's cross-sell opens. */
public class CrossSellTest extends StartRun {

    @Test
    public void relatedBooksOfAnAudiobookOpenTheirDetails() throws Exception {
        JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(new File("stubs/store/data.json").toPath()), "UTF-8")).getJSONArray("catalogue");
        catalogue.getJSONObject(8).put("title", "The Lighthouse at Wren Point");
        start("catalogue", catalogue, "flags", new JSONObject().put("kobo_wishlist_enabled", true).put("kobo_audiobooks_enabled", true));
        String launch = "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=";
        String alone = String.join("|", AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass",
                "tap \"Not now\"", launch + "audiobook-2")));
        assertTrue(alone, alone.contains("Tides and Tables") && !alone.contains("Also available"));
        String details = String.join("|", AppStart.visibleTexts(play(launch + "audiobook-1")));
        assertTrue(details, details.contains("Also available as an eBook"));
        String book = String.join("|", AppStart.visibleTexts(play("tap #item_details_cross_sell_container")));
        assertTrue(book, book.contains("The Lighthouse at Wren Point|by Mara Ellison|Wren Point Mysteries, book 1"));
        String page = steps.page(play("tap #item_details_cross_sell_container"));
        assertTrue(page, page.contains("Buy now for USD 14.99") && !page.contains("In your library"));
    }
}
