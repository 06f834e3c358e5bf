/*
 * Builds a ReviewView in a started activity and binds a new Review, then clicks thumb-up and
 * checks two things: that same Review object now holds LIKE, and the likes counter reads 1.
 */
package com.mirivio.android.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewViewTest {

    @Test
    public void thumbUpLikesTheReviewShown() {
        ReviewView view = new ReviewView(Robolectric.buildActivity(Activity.class).setup().get());
        Review review = new Review();
        view.setReview(review);

        view.findViewById(R.id.thumb_up).performClick();

        // The sentiment is read from the test's own Review object, so the click must write through
        // to the bound instance.
        assertEquals(ReviewSentiment.LIKE, review.getSentiment());
        assertEquals("1", String.valueOf(((TextView) view.findViewById(R.id.likes)).getText()));
    }
}
