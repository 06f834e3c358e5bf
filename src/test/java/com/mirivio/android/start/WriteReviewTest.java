package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** A review without enough text or without stars is refused; with stars it reaches the store and shows as Ann's own.
 * The refusal asks for the book's stars, and the thank-you screen thanks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take the height of their letters, as on the phone: the details' Rate and review is on screen
public class WriteReviewTest extends StartRun {

    @Test
    public void aReviewWithStarsIsPostedAndShownAsOwn() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3",
                "tap #item_details_write_review_button", "type #rate_and_review_name_edit_text Ann", "type #rate_and_review_title_edit_text \"Maps worth keeping\"");
        assertTrue(AppStart.visibleTexts(play("tap #submit_button")).contains("Minimum 50 characters"));
        play("type #rate_and_review_body \"From clay tablets to satellites, every chapter had a map I wanted to frame.\"");
        assertTrue(AppStart.visibleTexts(play("tap #submit_button")).contains("Please give the book a star rating to post your review."));
        assertEquals(0, count("POST /v1/products/book-3/reviews"));
        // the thank-you screen thanks; its Done takes the tap
        assertTrue(AppStart.visibleTexts(play("back", "touch #rating_bar 0.7", "tap #submit_button")).contains("Thanks for your review"));
        play("tap #thank_you_done_button");
        String own = String.join("|", AppStart.visibleTexts(play("tap #item_details_write_review_button")));
        assertTrue(own, own.contains("Maps worth keeping|From clay tablets to satellites, every chapter had a map I wanted to frame.|Ann"));
        assertEquals(1, count("POST /v1/products/book-3/reviews"));
    }
}
