package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A store book of three reviews offers Read all reviews on its details, which opens the list of all its
 * reviews (it crashed on opening: review_list_page_layout.xml had no toolbar), and the list sorts them by rating.
 */
@Config(qualifiers = "h2000dp") // a phone tall enough to show the details' reviews and the whole list
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take the height of their letters, as on the phone
public class ReviewsListTest extends StartRun {

    @Test
    public void readAllReviewsListsTheBooksReviews() throws Exception {
        JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store/data.json")), "UTF-8")).getJSONArray("catalogue");
        for (int i = 0; i < catalogue.length(); i++) {
            if (catalogue.getJSONObject(i).getString("id").equals("book-3")) { // Ida's review: 4 stars, 2023
                catalogue.getJSONObject(i).getJSONArray("reviews")
                        .put(new JSONObject().put("author", "Ravi").put("title", "Too many footnotes").put("body", "The maps are fine, the notes under them are not.").put("rating", 2).put("date", "2024-03-02"))
                        .put(new JSONObject().put("author", "Noor").put("title", "The best atlas I own").put("body", "I keep it by the window and read a chapter a night.").put("rating", 5).put("date", "2022-05-09"));
            }
        }
        start("catalogue", catalogue);
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3");
        Activity list = play("tap \"Read all reviews\"");
        assertEquals("com.mirivio.android.reviews.ReviewsListActivity", list.getClass().getName());
        List<String> texts = AppStart.visibleTexts(list);
        for (String shown : new String[] {"Reviews (3)", "Fascinating", "A lovely tour of old maps.", "Ida", "Too many footnotes", "Ravi", "The best atlas I own", "Noor"}) {
            assertTrue(texts.toString(), texts.contains(shown));
        }
        texts = AppStart.visibleTexts(play("menu Sort", "tap \"Highest rated\""));
        assertTrue(texts.toString(), 0 <= texts.indexOf("Noor") && texts.indexOf("Noor") < texts.indexOf("Ida") && texts.indexOf("Ida") < texts.indexOf("Ravi"));
    }
}
