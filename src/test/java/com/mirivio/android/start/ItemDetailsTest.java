package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.mirivio.android.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Issue 24, jobs 3 and 4: a store book's details show its author, description, price and its review from the store;
 * its title, author, description and Buy button stand apart (they lay over each other at the tab's top left).
 * Issue 42, point 4: a user without a review is offered one in words (Rate and review), which opens the review screen;
 * Read more, in words, opens the whole description.
 */
@Config(qualifiers = "h2000dp") // a phone tall enough to show the review below the description
public class ItemDetailsTest extends StartRun {

    @Test
    public void detailsShowTheBookAndItsReview() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Library 3g download cancel\"");
        Activity details = play("launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3");
        List<String> texts = AppStart.visibleTexts(details);
        assertTrue(texts.toString(), String.join("|", texts).contains("A Short History of Maps|Information page overview by Tomas Reyes|Number ratings 1|"
                + "How people have drawn the world, from clay tablets to satellite images.|Read more|Reviews 1|Rate and review|Fascinating|A lovely tour of old maps.|Ida"));
        assertTrue(texts.toString(), texts.contains("Buy now x $12.99"));
        int[] ids = {R.id.item_details_header_title_text, R.id.item_details_header_author_text, R.id.item_details_description_text, R.id.right_button};
        Rect[] shown = new Rect[ids.length];
        for (int i = 0; i < ids.length; i++) {
            assertTrue(details.findViewById(ids[i]).getGlobalVisibleRect(shown[i] = new Rect()));
            for (int j = 0; j < i; j++) {
                assertFalse(shown[j] + " " + shown[i], Rect.intersects(shown[j], shown[i]));
            }
        }
        Activity more = play("tap \"Read more\"");
        assertEquals("com.mirivio.android.itemdetails.ReadMoreActivity", more.getClass().getName());
        assertTrue(AppStart.visibleTexts(more).toString(), AppStart.visibleTexts(more).contains("How people have drawn the world, from clay tablets to satellite images."));
        play("back");
        assertEquals("com.mirivio.android.reviews.WriteReviewActivity", play("tap \"Rate and review\"").getClass().getName());
    }
}
