/*
 * Keeps a user's and a book's reviews in step between the OneStore service and a local reviews
 * database. Remote calls come first, and the local table is changed only after a remote call
 * succeeds or returns data. Multi-page syncs follow the cursor of the previous page until
 * hasNextReviewPage says stop. A process-wide instance is obtained lazily from the application
 * component, and its fields are filled by that component during construction.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reviews.ReviewsDbProvider;
import com.mirivio.android.reviews.ReviewsList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReviewsProvider {

    private static ReviewsProvider instance;

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    OneStore mOneStore;

    private final ReviewsDbProvider database;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized ReviewsProvider getInstance() {
        if (instance == null) {
            instance = Application.getAppComponent().reviewsProvider();
        }
        return instance;
    }

    @Inject
    public ReviewsProvider() {
        // Field injection runs here, before the database is opened, so mContentProvider and
        // mOneStore are set for the rest of the constructor.
        Application.getAppComponent().inject(this);
        database = new ReviewsDbProvider(Application.getContext());
    }

    public void deleteUserReviews() {
        User user = Application.getAppComponent().userProvider().getUser();
        ReviewsList reviewsList = null;

        do {
            reviewsList = mOneStore.getUserReviews(100, reviewsList == null ? null : reviewsList.getCursor(), null, null);
            if (reviewsList != null) {
                for (Review review : reviewsList.getReviews()) {
                    deleteReview(review, false);
                }
            }
        }
        while (hasNextReviewPage(reviewsList));

        database.deleteModeratedReviewsByUser(user.getUserID(), null);
    }

    public void clearReviewsTable() {
        database.clearReviewsTable();
    }

    private boolean hasNextReviewPage(ReviewsList reviewsList) {
        // Stops on a failed page, a zero total, or an empty cursor.
        return (reviewsList != null && reviewsList.getTotalResults() > 0 && !TextUtils.isEmpty(reviewsList.getCursor()));
    }

    public boolean deleteReview(ListItem review) {
        return deleteReview(review, true);
    }

    private boolean deleteReview(ListItem review, boolean deleteFromDatabase) {
        String reviewId = review.getId();
        // The local row is removed only when the service reports success.
        boolean success = mOneStore.deleteReview(reviewId);
        if (success && deleteFromDatabase) {
            database.deleteReview(reviewId);
        }
        return success;
    }

    /**
     * Fetches up to reviewsToLoad reviews, stores them in place of the book's cached reviews, and
     * refreshes the book's rating. Example: a limit of 10 with a first page of 6 and a cursor
     * gives a second request; 12 reviews are fetched and all are stored.
     */
    public ReviewsList syncReviewsForVolume(Content content, int reviewsToLoad, ReviewSort sortOrder) {
        ReviewsList reviewsList = null;
        List<Review> fetchedReviews = null;

        do {
            reviewsList = mOneStore.getVolumeReviews(content.getId(), reviewsToLoad, reviewsList == null ? null : reviewsList.getCursor(), sortOrder);
            if (reviewsList != null) {
                if (fetchedReviews == null) {
                    fetchedReviews = new ArrayList<>();
                }
                fetchedReviews.addAll(reviewsList.getReviews());
            }
        }
        while (hasNextReviewPage(reviewsList) && fetchedReviews.size() < reviewsToLoad);

        if (reviewsList != null) {
            // Uses the last page's figures; an average of 3.6 is stored as 4.
            content.setRating(Math.round(reviewsList.getAvgRating()));
            content.setNumRatings(reviewsList.getNumRatings());
            mContentProvider.saveContent(content);
        }
        if (fetchedReviews != null) {
            database.replaceReviewsForBook(content.getId(), fetchedReviews);
        } else {
            // Returns null whenever the last request failed, even if earlier pages were saved.
            reviewsList = null;
        }
        return reviewsList;
    }

    public void syncReviewsForUser() {
        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            List<Review> fetchedReviews = null;
            ReviewsList reviewsList = null;
            do {
                reviewsList = mOneStore.getUserReviews(100, reviewsList == null ? null : reviewsList.getCursor(),
                        ReviewSort.MOST_RECENT, null);
                if (reviewsList != null) {
                    if (fetchedReviews == null) {
                        fetchedReviews = new ArrayList<>();
                    }
                    fetchedReviews.addAll(reviewsList.getReviews());
                }
            }
            while (hasNextReviewPage(reviewsList));

            if (fetchedReviews != null) {
                // The sync time is recorded only when at least one page arrived.
                SettingsProvider.LongPrefs.SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME.put(DateUtil.getStandardDate());
                database.replaceReviewsForUser(user.getUserID(), fetchedReviews, null);
            }
        }
    }

    public void updateUserReviewForVolume(String volumeId) {
        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            List<Review> fetchedReviews = null;

            // Asks for at most one review, limited to this volume, and replaces only that volume's
            // user rows.
            ReviewsList reviewsList = mOneStore.getUserReviews(1, null, null, volumeId);
            if (reviewsList != null) {
                fetchedReviews = new ArrayList<>(reviewsList.getReviews());
            }

            if (fetchedReviews != null) {
                database.replaceReviewsForUser(user.getUserID(), fetchedReviews, volumeId);
            }
        }
    }

    /**
     * Reads only the local database and makes no network call.
     */
    public ReviewsList getSavedReviewsForVolume(String volumeId, ReviewSort sortOrder, int limit) {
        List<Review> reviews = database.getReviewsForVolume(volumeId, limit, sortOrder);
        int numTotalReviews = database.getNumReviewsForVolume(volumeId);
        return new ReviewsList(reviews, numTotalReviews);
    }

    public Review getUserReviewForVolume(String volumeId) {
        return database.getUserReviewForVolume(volumeId);
    }

    public void saveUserReview(Review newReview) {
        database.saveUserReview(newReview);
    }

    public boolean applySentiment(Review review){
        // The local sentiment changes only if the service accepted it.
        boolean result = mOneStore.setReviewSentiment(review.getId(), review.getSentiment());
        if(result) {
            database.updateSentiment(review);
        }

        return result;
    }

    public void reportReview(Review review) {
        // Reports the review as inappropriate to the service and updates the local row only on
        // success.
        final boolean result = mOneStore.setReviewSentiment(review.getId(), ReviewSentiment.INAPPROPRIATE);
        if (result) {
            database.updateSentiment(review);
        }
    }

    public void updateRating(Review review){
        database.updateRating(review);
    }
}
