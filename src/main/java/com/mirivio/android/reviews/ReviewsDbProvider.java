/*
 * Stores reviews in a local SQLite "Reviews" table, one row per review Id with its volume, user,
 * text, sentiment, likes, rating and creation date. Each database step runs inside a
 * Querier.tryQuery callback that gives access to a cursor holder used for reading rows by column
 * name. Unmoderated reviews are told apart from moderated ones only by their Id matching their
 * VolumeId, and the delete and lookup queries all rest on that rule. The two replace methods run
 * their deletes and inserts inside one transaction, so a refresh from the server either fully
 * lands or leaves the table as it was. Rows are written with insert-or-replace, so a review whose
 * Id already exists overwrites the old row.
 */
package com.mirivio.android.reviews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ReviewsDbProvider extends DbProviderImpl
{
    public ReviewsDbProvider(Context context) {
        super(context);
    }

    /**
     * Goes through insertReview, so saving a review whose Id is already stored replaces that row
     * rather than adding a second one.
     */
    public void saveUserReview(final Review review) {
        new Querier<>().tryQuery(outCursor -> {
            insertReview(review);
            return null;
        });
    }

    /**
     * Only the sentiment, like and dislike columns change; the review's sentiment must be non-null
     * since its text form is stored.
     */
    public void updateSentiment(Review review) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("Sentiment", review.getSentiment().toString());
        contentValues.put("Likes", review.getLikes());
        contentValues.put("Dislikes", review.getDislikes());
        updateContentValues(contentValues, review);
    }

    public void updateRating(Review review) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("Rating", review.getRating());
        updateContentValues(contentValues, review);
    }

    /**
     * Updates the row whose Id equals the review's id; when no row matches, nothing changes and no
     * error is raised.
     */
    private void updateContentValues(final ContentValues contentValues, Review review) {
        final String whereClause = String.format(
            Locale.US,
            "%s = ?",
            "Id"
        );
        new Querier<>().tryQuery(outCursor -> {
            getDb().update("Reviews", contentValues,
                whereClause, new String[] {review.getId()});
            return null;
        });
    }

    /**
     * Replaces all the reviews for the given book, maintaining sentiment if possible.
     *
     * If there is a {@linkplain Review review} that has the same ID as a review already in the database,
     * any cached sentiment will be used for the given review before the old record are deleted and replaces by the
     * new list.
     *
     * @param volumeID the book's volume ID
     * @param reviews the new list reviews for the given book
     */
    public void replaceReviewsForBook(final String volumeID, final List<Review> reviews) {
        new Querier<>().tryQuery(outCursor -> {
            // If any step throws, endTransaction runs without setTransactionSuccessful, so the
            // deletes and inserts below are rolled back together.
            getDb().beginTransaction();
            try {
                // Indexed by id for the lookups below; for duplicate ids in the list, the later
                // review is the one found here, and its insert also lands last.
                Map<String, Review> reviewsById = new HashMap<String, Review>();
                for (Review review : reviews) {
                    reviewsById.put(review.getId(), review);
                }
                // By default the user's own row for this volume survives the delete below.
                boolean keepUserReview = true;

                // Keep the user's review in the db unless the new list contains it.
                if (!TextUtils.isEmpty(volumeID)) {
                    User user = Application.getAppComponent().userProvider().getUser();
                    if (user != null) {
                        Review userReview = getUserReviewForVolume(volumeID);
                        if (userReview != null) {
                            // When the server list already holds the user's review, it is stamped
                            // with the user's id so the new row still reads as theirs, and the old
                            // row can be deleted with the rest.
                            Review updatedUserReview = reviewsById.get(userReview.getId());
                            if (updatedUserReview != null) {
                                keepUserReview = false;
                                updatedUserReview.setUserId(user.getUserID());
                            }
                        }
                    }

                    // Read before the delete, since the delete removes the rows holding these
                    // sentiments.
                    Map<String, ReviewSentiment> existingReviewSentiments = getReviewSentimentsForContent(volumeID);
                    // If a review has the same ID as one already in the database, use the database sentiment for it.
                    for (String currentId : existingReviewSentiments.keySet()) {
                        Review currentReview = reviewsById.get(currentId);
                        if (currentReview != null) {
                            currentReview.setSentiment(existingReviewSentiments.get(currentId));
                        }
                    }

                    // With an empty volume id nothing is deleted and the new reviews are only
                    // inserted.
                    deleteReviewsByVolumeId(volumeID, keepUserReview);
                }
                saveReviews(reviews);
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Replaces the moderated reviews for the given user with a given list of new reviews.
     *
     * @param userId the user id of the reviews to replace
     * @param reviews the new reviews to store in the db
     */
    public void replaceReviewsForUser(final String userId, final List<Review> reviews, final String contentId) {
        new Querier<>().tryQuery(outCursor -> {
            // Same all-or-nothing transaction pattern as replaceReviewsForBook.
            getDb().beginTransaction();
            try {
                if (!TextUtils.isEmpty(userId)) {
                    // Keyed by content id, so each book maps to at most one unmoderated review of
                    // this user.
                    Map<String, Review> unmoderatedUserReviews = getUnmoderatedUserReviews(contentId);
                    Set<Review> unmoderatedReviewsToDelete = new HashSet<Review>();

                    if (!unmoderatedUserReviews.isEmpty()) {
                        for (Review review : reviews) {
                            // A moderated review from the server supersedes the user's unmoderated
                            // copy for the same book; that copy has a different Id, so it would
                            // otherwise stay as a second row.
                            if (unmoderatedUserReviews.containsKey(review.getContentId())) {
                                unmoderatedReviewsToDelete.add(unmoderatedUserReviews.get(review.getContentId()));
                            }
                        }
                        Collection<Review> unmoderatedReviews;

                        // find the reviews that were already saved that are still under moderation.
                        if (TextUtils.isEmpty(contentId)) {
                            unmoderatedReviews = unmoderatedUserReviews.values();
                        } else {
                            unmoderatedReviews = new ArrayList<Review>(1);
                            if (unmoderatedUserReviews.containsKey(contentId)) {
                                unmoderatedReviews.add(unmoderatedUserReviews.get(contentId));
                            }
                        }

                        // delete the expired unmoderated reviews.
                        for (Review unmoderatedReview : unmoderatedReviews) {
                            if (ReviewHelper.INSTANCE.isReviewExpired(unmoderatedReview)) {
                                unmoderatedReviewsToDelete.add(unmoderatedReview);
                            }
                        }
                    }
                    // Removes the user's old moderated rows, which the new list is about to
                    // re-insert.
                    deleteModeratedReviewsByUser(userId, contentId);
                    // Skipped when empty, because building the IN clause for zero ids throws.
                    if (!unmoderatedReviewsToDelete.isEmpty()) {
                        deleteReviews(unmoderatedReviewsToDelete);
                    }
                }
                saveReviews(reviews);
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });

    }

    /**
     * Opens its own transaction; when called from a replace method it nests inside the outer one,
     * so nothing is committed until that outer transaction succeeds.
     */
    private void saveReviews(final Collection<Review> reviews) {
        new Querier<>().tryQuery(outCursor -> {
            getDb().beginTransaction();
            try {
                for (Review review : reviews) {
                    insertReview(review);
                }
                getDb().setTransactionSuccessful();

            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    public void deleteReview(String reviewId) {
        deleteReviews("Id", reviewId);
    }

    /**
     * Example: volume "v1" with user "u1" and keepUserReview true gives "VolumeId = ? AND UserId
     * != ?" with args {"v1", "u1"}; with no user or keepUserReview false, every row of the volume
     * is deleted.
     */
    private void deleteReviewsByVolumeId(final String volumeID, final boolean keepUserReview) {
        final StringBuilder whereClause = new StringBuilder()
                .append("VolumeId")
                .append(" = ?");

        final String[] whereArgs;
        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null && keepUserReview) {
            // exclude the current user's review from deletion
            whereClause.append(" AND ")
                    .append("UserId")
                    .append(" != ?");
            whereArgs = new String[] { volumeID, user.getUserID() };
        } else {
            whereArgs = new String[] { volumeID };
        }
        new Querier<>().tryQuery(outCursor -> {
            getDb().delete(
                    "Reviews",
                    whereClause.toString(),
                    whereArgs
            );
            return null;
        });
    }

    /**
     * Deletes all reviews that are no longer under moderation by the given user.
     *
     * @param userId user ID of the reviews to delete
     * @param contentId Content ID of reviews to delete. If empty, this method will delete all the
     *          non-moderated reviews for the given user. Otherwise, the method will only delete the
     *          non-moderated review for the one book.
     */
    public void deleteModeratedReviewsByUser(final String userId, final String contentId) {
        // Deleting where userId = userId and reviewId != volumeId is equivalent to assuming
        // that reviewId = volumeId for all unmoderated reviews, since that should be the case.
        final StringBuilder whereClause = new StringBuilder()
                .append("UserId")
                .append(" = ?")
                .append(" AND ")
                .append("Id")
                .append(" != ")
                .append("VolumeId");
        // The where clause and args are built together so the number of ? marks always matches the
        // number of arguments.
        String[] args;
        if (TextUtils.isEmpty(contentId)) {
            args = new String[] { userId };
        } else {
            whereClause.append(" AND ")
                    .append("VolumeId")
                    .append(" = ?");
            args = new String[]{ userId, contentId };
        }
        final String[] whereArgs = args;

        new Querier<>().tryQuery(outCursor -> {
            getDb().delete(
                    "Reviews",
                    whereClause.toString(),
                    whereArgs
            );
            return null;
        });
    }

    /**
     * Deletes by id in one statement, e.g. three reviews give "Id IN (?,?,?)" with their three ids
     * as arguments; the collection must not be empty.
     */
    private void deleteReviews(final Collection<Review> reviews) {
        final String[] args = new String[reviews.size()];
        int index = 0;
        for (Review review : reviews) {
            args[index++] = review.getId();
        }
        new Querier<>().tryQuery(outCursor -> {
            getDb().delete(
                    "Reviews",
                    "Id IN (" + makePlaceholders(reviews.size()) + ")",
                    args
            );
            return null;
        });
    }

    /**
     * Capacity len * 2 - 1 fits the output exactly: len 3 gives "?,?,?", five characters; zero or
     * fewer throws.
     */
    private StringBuilder makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb;
        }
    }


    /**
     * Deletes every row whose given column equals the value; deleteReview passes "Id", so at most
     * one row goes.
     */
    private void deleteReviews(String idColumn, final String volumeId) {
        final String whereClause = String.format(
            Locale.US,
            "%s = ?",
            idColumn
        );
        new Querier<>().tryQuery(outCursor -> {
            getDb().delete(
                    "Reviews",
                    whereClause,
                    new String[] {volumeId}
            );
            return null;
        });
    }

    /**
     * Maps review id to the sentiment stored for one volume; the map is empty when the volume has
     * no rows.
     */
    private Map<String, ReviewSentiment> getReviewSentimentsForContent(final String contentId) {
        final Map<String, ReviewSentiment> reviewSentiments = new HashMap<String, ReviewSentiment>();

        final String query = String.format(
            Locale.US,
            "SELECT %s, %s FROM %s WHERE %s = ?",
            "Id",
            "Sentiment",
            "Reviews",
            "VolumeId"
        );

        new Querier<>().tryQuery(outCursor -> {
            Cursor c = getDb().rawQuery(query, new String[] {contentId});

            outCursor.cursor = c;
            while(c.moveToNext()) {
                String id = outCursor.getString("Id");
                ReviewSentiment sentiment = ReviewSentiment.getForResponseString(
                        outCursor.getString("Sentiment")
                );
                reviewSentiments.put(id, sentiment);
            }

            return null;
        });

        return reviewSentiments;
    }

    /**
     * A user must be signed in, since the user object is dereferenced without a check; with a
     * content id the query is limited to that one book.
     */
    public Map<String, Review> getUnmoderatedUserReviews(final String contentId) {
        final HashMap<String, Review> reviews = new HashMap<String, Review>();
        final String userId = Application.getAppComponent().userProvider().getUser().getUserID();
        final String query;
        final String[] args;

        if (!TextUtils.isEmpty(contentId)) {
            String clause = " AND " + "VolumeId" + " = ?";
            query = String.format(
                    Locale.US,
                    "SELECT * FROM %s WHERE %s = ? AND %s = %s%s",
                    "Reviews",
                    "UserId",
                    "Id",
                    "VolumeId",
                    clause
            );
            args = new String[] { userId, contentId };
        } else {
            query = String.format(
                    Locale.US,
                    "SELECT * FROM %s WHERE %s = ? AND %s = %s",
                    "Reviews",
                    "UserId",
                    "Id",
                    "VolumeId"
            );
            args = new String[] { userId };
        }
        new Querier<>().tryQuery(outCursor -> {
            Cursor c = getDb().rawQuery(query, args);
            outCursor.cursor = c;
            while (c.moveToNext()) {
                Review review = populateReview(outCursor);
                // Keyed by content id, so if two rows share a book the last one read wins.
                reviews.put(review.getContentId(), review);
            }
            return null;
        });

        return reviews;
    }

    /**
     * Returns the first row for this volume and the signed-in user, or null when there is none;
     * the user must be signed in.
     */
    public Review getUserReviewForVolume(final String volumeID){
        final String userId = Application.getAppComponent().userProvider().getUser().getUserID();
        final String query = String.format(
            Locale.US,
            "SELECT * FROM %s WHERE %s = ? AND %s = ?",
            "Reviews",
            "VolumeId",
            "UserId"
        );
        return (Review) new Querier<>().tryQuery(outCursor -> {
            Cursor c = getDb().rawQuery(query, new String[] {
                    volumeID, userId
            });
            outCursor.cursor = c;

            if (c.moveToNext()) {
                return populateReview(outCursor);
            } else {
                return null;
            }
        });
    }

    /**
     * Get reviews from the db for a particular book.
     *
     * @param volumeID the book's volume ID to get reviews for
     * @param numLimit the maximum number of results to return
     * @param reviewSort the prerequisite sorting of the query
     * @return the reviews
     */
    @SuppressWarnings("unchecked")
    public List<Review> getReviewsForVolume(final String volumeID, final int numLimit, ReviewSort reviewSort) {
        // Example: volume "v1", limit 10 and MOST_LIKES give "SELECT * FROM Reviews WHERE VolumeId
        // = ? ORDER BY Likes DESC LIMIT 10"; a limit of zero or less drops the LIMIT clause.
        final String limitClause = getLimitClause(numLimit);
        final String orderByClause = getOrderByClause(reviewSort);
        final String query = String.format(
            Locale.US,
            "SELECT * FROM %s WHERE %s = ? %s %s",
            "Reviews",
            "VolumeId",
            orderByClause,
            limitClause
        );
        return (List<Review>) new Querier<>().tryQuery(outCursor -> {
            List<Review> result = new ArrayList<Review>();
            Cursor c = getDb().rawQuery(query, new String[] {volumeID});
            outCursor.cursor = c;
            while (c.moveToNext()) {
                Review r = populateReview(outCursor);
                result.add(r);
            }
            return result;
        });
    }

    public int getNumReviewsForVolume(final String volumeID){
        final String query = String.format(
            Locale.US,
            "SELECT COUNT(*) FROM %s WHERE %s = ?",
            "Reviews",
            "VolumeId"
        );

        // Counts every stored row for the volume, including the user's own and any unmoderated
        // ones.
        return getIntValue(query, new String[] { volumeID });
    }

    /**
     * replaceOrThrow does an insert-or-replace and throws on failure instead of returning -1, so a
     * failed insert aborts any enclosing transaction.
     */
    private void insertReview(Review review) {
        getDb().replaceOrThrow(
                "Reviews",
                null,
                getReviewValues(review)
        );
    }

    private String getOrderByClause(ReviewSort reviewSort) {
        final String orderByFormat = "ORDER BY %s %s";
        String result;
        // Any sort other than the three named ones, such as a newest-first choice, orders by
        // creation date descending.
        switch (reviewSort) {
            case MOST_LIKES:
                result = String.format(
                        Locale.US,
                        orderByFormat,
                        "Likes",
                        "DESC"
                );
                break;
            case BEST_RATINGS:
                result = String.format(
                        Locale.US,
                        orderByFormat,
                        "Rating",
                        "DESC"
                );
                break;
            case WORST_RATING:
                result = String.format(
                        Locale.US,
                        orderByFormat,
                        "Rating",
                        "ASC"
                );
                break;
            default:
                result = String.format(
                        Locale.US,
                        orderByFormat,
                        "CreationDate",
                        "DESC"
                );
                break;
        }
        return result;
    }

    private String getLimitClause(int numLimit) {
        // Example: 20 gives "LIMIT 20", while 0 or a negative number gives no limit at all.
        return numLimit > 0 ? "LIMIT " + numLimit : "";
    }

    /**
     * The column names here must match those read back in populateReview; sentiment is stored as
     * its string form and must be non-null.
     */
    private ContentValues getReviewValues(Review review) {
        ContentValues cv = new ContentValues();
        cv.put("Id", review.getId());
        cv.put("Header", review.getHeader());
        cv.put("Content", review.getContent());
        cv.put("AuthorDisplayName", review.getDisplayName());
        cv.put("UserId", review.getUserId());
        cv.put("VolumeId", review.getContentId());
        cv.put("Sentiment", review.getSentiment().toString());
        cv.put("Likes", review.getLikes());
        cv.put("Dislikes", review.getDislikes());
        cv.put("Rating", review.getRating());
        cv.put("CreationDate", review.getCreationDate());
        return cv;
    }

    /**
     * Reads the current cursor row, so the caller must already have moved the cursor onto a row.
     */
    private Review populateReview(CursorContainer cursorContainer) {
        Review result = new Review();

        result.setId(cursorContainer.getString("Id"));
        result.setHeader(cursorContainer.getString("Header"));
        result.setContent(cursorContainer.getString("Content"));
        result.setDisplayName(cursorContainer.getString("AuthorDisplayName"));
        result.setUserId(cursorContainer.getString("UserId"));
        result.setContentId(cursorContainer.getString("VolumeId"));
        result.setSentiment(
                ReviewSentiment.getForResponseString(
                        cursorContainer.getString("Sentiment")
                )
        );
        result.setLikes(cursorContainer.getInt("Likes"));
        result.setDislikes(cursorContainer.getInt("Dislikes"));
        result.setRating(cursorContainer.getInt("Rating"));
        result.setCreationDate(cursorContainer.getLong("CreationDate"));
        return result;
    }

    /**
     * Empties the whole table for every user and volume.
     */
    public void clearReviewsTable() {
        new Querier<>().tryQuery(outCursor -> {
            getDb().delete("Reviews", null, null);
            return null;
        });
    }
}
