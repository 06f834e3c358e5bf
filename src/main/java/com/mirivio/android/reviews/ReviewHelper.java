/*
 * Gathers review rules and shortcuts behind one shared instance: whether the current user may
 * review at all, opening the write-review screen, saving a rating in the background, and judging
 * whether a stored review is under moderation or expired. getUserRatingForContent reads the user's
 * rating from the ratings store first and falls back to their stored review.
 */
package com.mirivio.android.reviews;

import android.app.Activity;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Review;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;

public class ReviewHelper
{
    public static final ReviewHelper INSTANCE = new ReviewHelper();

    private ReviewHelper() {
    }

    /**
     * True only for a signed-in, non-child user when neither of the two regional app flags is set.
     */
    public boolean allowReviewAction() {
        final UserProvider userProvider = Application.getAppComponent().userProvider();
        return !userProvider.isAnonymousUser() && !userProvider.isUserChild() &&
               !Application.IS_JAPAN_APP && !Application.IS_EBOOK_ASIA_APP;
    }

    public void startWriteReview(final Activity callingActivity, final String volumeID,
                                 final ContentType contentType, final boolean isCloseBook)
    {
        startWriteReview(callingActivity, volumeID, contentType, null, isCloseBook);
    }

    public void startWriteReview(final Activity callingActivity, final String volumeID,
                                 final ContentType contentType, final Review currentReview, final boolean isCloseBook)
    {
        // When reviewing is not allowed, the call does nothing and gives no feedback.
        if (allowReviewAction()) {
            Application.getAppComponent().navigationHelper()
                    .launchWriteReviewActivity(callingActivity, volumeID, contentType, currentReview, isCloseBook);
        }
    }

    public void saveRating(final Review review, final int rating, final String volumeID, boolean send) {
        // submit returns at once; the rating is saved and sent on the task's background work, so
        // callers must not expect it stored on return.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                RatingProvider.getInstance().saveAndSendRating(volumeID, rating, send);
                // With a review present, its in-memory rating and its row in the reviews store are
                // kept in step with the saved rating.
                if (review != null) {
                    review.setRating(rating);
                    ReviewsProvider.getInstance().updateRating(review);
                }
            }
        }.submit();
    }

    public boolean isReviewUnderModeration(final Review review) {
        // A review still in moderation carries its content id as its id, e.g. id "v1" with content
        // id "v1"; a null review gives false.
        return review != null && review.getId().equals(review.getContentId());
    }

    /**
     * The window is 3 × 24 × 3600 × 1000 = 259,200,000 ms, with the creation date taken as epoch
     * milliseconds; the comparison is strict, so a review created exactly at the cutoff is not yet
     * expired, and the review must not be null.
     */
    public boolean isReviewExpired(final Review review) {
        // older than three days
        return review.getCreationDate() < System.currentTimeMillis() - 259200000L;
    }

    /**
     * The stored rating wins when present; otherwise the user's review for the content supplies
     * it, and 0 is returned when neither exists.
     */
    public int getUserRatingForContent(final String contentId) {
        int userRating = 0;
        Rating ratingObj = RatingProvider.getInstance().getRating(contentId);
        if (ratingObj == null) {
            Review userReview = ReviewsProvider.getInstance().getUserReviewForVolume(contentId);
            if (userReview != null) {
                userRating = userReview.getRating();
            }
        } else {
            userRating = ratingObj.getRating();
        }
        return userRating;
    }
}
