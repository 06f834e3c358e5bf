package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.mirivio.android.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A store book's details show its author, description, price and its review from the store;
 * its title, author, description and Buy button stand apart (they lay over each other at the tab's top left).
 * Its rating bars draw their stars, those filled apart from the empty ones (they were grey boxes),
 * and an owned book's details show my rating under its heading.
 * A user without a review is offered one in words (Rate and review), which opens the review screen;
 * Read more, in words, opens the whole description.
 */
@Config(qualifiers = "h2000dp") // a phone tall enough to show the review below the description
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the rating bars drawn as on the phone
public class ItemDetailsTest extends StartRun {

    @Test
    public void detailsShowTheBookAndItsReview() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        Activity details = play("launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3");
        List<String> texts = AppStart.visibleTexts(details);
        assertTrue(texts.toString(), String.join("|", texts).contains("A Short History of Maps|by Tomas Reyes|Ratings: 1|"
                + "How people have drawn the world, from clay tablets to satellite images.|Read more|Reviews (1)|Rate and review|Fascinating|A lovely tour of old maps.|Ida"));
        assertTrue(texts.toString(), texts.contains("Buy now for $12.99"));
        int[] ids = {R.id.item_details_header_title_text, R.id.item_details_header_author_text, R.id.item_details_description_text, R.id.right_button};
        Rect[] shown = new Rect[ids.length];
        for (int i = 0; i < ids.length; i++) {
            assertTrue(details.findViewById(ids[i]).getGlobalVisibleRect(shown[i] = new Rect()));
            for (int j = 0; j < i; j++) {
                assertFalse(shown[j] + " " + shown[i], Rect.intersects(shown[j], shown[i]));
            }
        }
        // book-3's one review, Ida's, has four stars: so has the book
        assertEquals(4, filledStars(details.findViewById(R.id.item_details_header_rating_bar)));
        assertEquals(4, filledStars(details.findViewById(R.id.review_rating_bar)));
        Activity more = play("tap \"Read more\"");
        assertEquals("com.mirivio.android.itemdetails.ReadMoreActivity", more.getClass().getName());
        assertTrue(AppStart.visibleTexts(more).toString(), AppStart.visibleTexts(more).contains("How people have drawn the world, from clay tablets to satellite images."));
        play("back");
        assertEquals("com.mirivio.android.reviews.WriteReviewActivity", play("tap \"Rate and review\"").getClass().getName());
        // Ann's own book-1: she rates it four stars under "My rating"
        details = play("launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-1");
        assertTrue(AppStart.visibleTexts(details).toString(), AppStart.visibleTexts(details).contains("My rating"));
        details = play("touch #rating_bar 0.7");
        assertTrue(AppStart.visibleTexts(details).toString(), AppStart.visibleTexts(details).contains("Liked it"));
        assertEquals(4, filledStars(details.findViewById(R.id.item_details_my_rating_bar).findViewById(R.id.rating_bar)));
    }

    /**
     * The stars a rating bar draws filled, as the phone draws it: along its middle, the runs of the colour of its
     * first star, the last star (empty here) another colour.
     */
    private static int filledStars(View bar) {
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        int y = bar.getHeight() / 2;
        int filled = bitmap.getPixel(bar.getWidth() / 10, y);
        assertNotEquals("the filled and empty stars look alike", filled, bitmap.getPixel(bar.getWidth() * 9 / 10, y));
        int runs = 0;
        for (int x = 0; x < bar.getWidth(); x++) {
            if (bitmap.getPixel(x, y) == filled && (x == 0 || bitmap.getPixel(x - 1, y) != filled)) {
                runs++;
            }
        }
        return runs;
    }
}
