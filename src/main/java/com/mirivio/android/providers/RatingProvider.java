/*
 * Stores a user's book ratings in the local content database, sends them to the OneStore service,
 * and pulls the user's own ratings back from the service in pages. A single shared instance is
 * built lazily, and its constructor has the app component fill the injected fields before the
 * database is opened. saveAndSendRating saves a rating first, then either sends it through
 * makeRatingRequest or, for a zero or negative value, deletes it again. makeRatingRequest records
 * each send result on its rating and re-saves the list. getUserRatings replaces the local ratings
 * with the server's and stamps the last sync time.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.User;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reviews.RatingsList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RatingProvider {

    private final ContentDbProvider database;

    @Inject OneStore mOneStore;
    @Inject DebugPrefs mDebugPrefs;

    @Inject UserProvider mUserProvider;

    private static RatingProvider instance;

    /**
     * Synchronized so that two threads calling at first use can't build two instances, each with
     * its own database handle.
     */
    public static synchronized RatingProvider getInstance() {
        if (instance == null) {
            instance = new RatingProvider();
        }
        return instance;
    }

    private RatingProvider() {
        // Injection has to run before anything reads mOneStore, mDebugPrefs or mUserProvider.
        Application.getAppComponent().inject(this);
        database = new ContentDbProvider(Application.getContext());
    }

    /**
     * The rating is saved locally before anything else, even when the value is zero or less; in
     * that case the saved row is then deleted. A positive value goes to the server only when the
     * book is not sideloaded and rateOnServer is true.
     */
    public void saveAndSendRating(String volumeID, int ratingValue, boolean rateOnServer) {
        boolean isEpubSideLoaded = Application.getAppComponent().epubUtil().isEpubSideloaded(volumeID);
        List<Rating> ratings = saveRating(volumeID, ratingValue, isEpubSideLoaded);
        if (ratingValue > 0) {
            if (!isEpubSideLoaded && rateOnServer) {
                makeRatingRequest(ratings);
            }
        } else {
            // case where rating is 0 or less
            deleteRatings(ratings);
        }
    }

    /**
     * Returns true without contacting the server when debug prefs block sending, and the ratings
     * are then not re-saved. Otherwise each rating is sent in turn and its success is stored on
     * it. The whole list is then saved so those flags persist. The result is false if any send
     * failed, and true for an empty list.
     */
    public boolean makeRatingRequest(List<Rating> ratings) {
        boolean isSuccess = true;

        if (mDebugPrefs.blockRatingToServer()) {
            return isSuccess;
        }

        for (Rating rating : ratings) {
            boolean success = mOneStore.setRating(rating.getContentID(), rating.getRating());
            rating.setSentToServer(success);
            if (!success) {
                isSuccess = false;
            }
        }

        saveRatings(ratings);
        return isSuccess;
    }

    /**
     * Sends whatever getUnsyncedRatings reads from the database; the overall success result is
     * dropped.
     */
    public void sendRatingsForUser() {
        List<Rating> unSyncedRatings = getUnsyncedRatings();
        makeRatingRequest(unSyncedRatings);
    }

    public Rating getRating(String contentId) {
        return database.getRating(contentId);
    }

    public List<Rating> getUnsyncedRatings() {
        return database.getRatings();
    }

    public void saveRatings(List<Rating> ratings) {
        database.saveRatings(ratings);
    }

    public void deleteRatings(List<Rating> ratings) {
        database.deleteRatings(ratings);
    }

    public void deleteRatingForContent(String id) {
        database.deleteRatingForContent(id);
    }

    // This is used for create/update rating
    public List<Rating> saveRating(String volumeId, int ratingVal, boolean isEpubSideLoaded) {
        // Wraps the single rating in a one-element list so it can go through saveRatings and
        // makeRatingRequest unchanged.
        List<Rating> ratings = new ArrayList<>(1);

        // The third argument is true when debug prefs block server sends or the book is
        // sideloaded.
        Rating rating = new Rating(volumeId, ratingVal, mDebugPrefs.blockRatingToServer() || isEpubSideLoaded);
        ratings.add(rating);

        saveRatings(ratings);
        return ratings;

    }

    /**
     * Does nothing without a signed-in user. Otherwise it fetches the user's ratings 100 at a
     * time, newest first, passing each page's cursor to get the next; the first request has no
     * cursor.
     */
    public void getUserRatings() {
        User user = mUserProvider.getUser();
        if (user != null) {
            List<Rating> ratings = null;
            RatingsList ratingsList = null;

            // Paging stops when a request returns null, a page reports zero total results, or its
            // cursor is empty. Pages received before a null response are still kept.
            do {
                ratingsList = mOneStore.getUserRatings(100, ratingsList == null ? null : ratingsList.getCursor(), ReviewSort.MOST_RECENT);
                if (ratingsList != null) {
                    if (ratings == null) {
                        ratings = new ArrayList<>();
                    }

                    ratings.addAll(ratingsList.getRatings());
                }

            } while (ratingsList != null && ratingsList.getTotalResults() > 0 && !TextUtils.isEmpty(ratingsList.getCursor()));

            // ratings stays null only when the first request returned null, and the local table is
            // then left untouched.
            if (ratings != null) {
                database.replaceAndUpdateRatings(ratings);
            }

            // The sync time is stored whenever a user exists, even if no page came back.
            SettingsProvider.LongPrefs.SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME.put(DateUtil.getStandardDate());
        }
    }

    public void clearRatingTable() {
        database.clearRatingTable();
    }
}
