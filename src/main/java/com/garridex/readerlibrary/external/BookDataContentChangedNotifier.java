/*
 * Announces reading, library, shelf, review, recommendation and purchase events to the rest of the
 * app as broadcast Intents. Each notify method builds an Intent whose action names the event, adds
 * ids and values as extras under fixed keys, and sends it through the injected Context. Receivers
 * must use the same action strings and extra keys, and several keys are private, so their literal
 * values are the only contract. Library sync id lists are trimmed to their last 100 entries before
 * sending.
 */
package com.garridex.readerlibrary.external;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookDataContentChangedNotifier {

    public static final String BOOKS_CLOSED_ACTION = "com.mirivio.android.walmart.BooksClosed";
    public static final String BOOK_OPENED_ACTION = "com.mirivio.android.walmart.BookOpened";
    public static final String BOOK_CLOSED_ACTION = "com.mirivio.android.walmart.BookClosed";
    public static final String BOOK_PROGRESS_CHANGED_ACTION = "com.mirivio.android.walmart.BookProgressChanged";
    public static final String BOOK_DATE_LAST_READ_ACTION = "com.mirivio.android.walmart.DateLastReadChanged";
    public static final String BOOK_ADDED_TO_LIBRARY_ACTION = "com.mirivio.android.walmart.BookAddedToLibrary";
    private static final String BOOK_PROGRESS_INTENT_PARAM = "BOOK_PROGRESS_INTENT_PARAM";
    private static final String PREV_BOOK_PROGRESS_INTENT_PARAM = "PREV_BOOK_PROGRESS_INTENT_PARAM";
    private static final String BOOK_FINISHED_INTENT_PARAM = "BOOK_FINISHED_INTENT_PARAM";
    /**
     * The extra key is the literal "VOLUME", not the constant's name, and the previous id uses
     * "PREV_VOLUME".
     */
    private static final String NEW_CURRENT_READ_INTENT_PARAM = "VOLUME";
    private static final String PREV_CURRENT_READ_INTENT_PARAM = "PREV_VOLUME";
    private static final String THUMBNAIL_INTENT_PARAM = "THUMBNAIL";

    private static final String DATE_STAMP_INTENT_PARAM = "DATE_STAMP_INTENT_PARAM";
    /**
     * Shared key for the book id in the purchase, review, progress, open, close, date and
     * library-added broadcasts.
     */
    public static final String BOOK_ID_INTENT_PARAM = "ContentID";
    public static final String CURRENT_READ_CHANGED_ACTION = "com.mirivio.android.walmart.currentReadChangedAction";
    public static final String RECOMMENDATIONS_CHANGED_ACTION = "com.mirivio.android.walmart.RecommendationsChangedAction";
    public static final String RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM = "RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM";
    public static final String SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM = "SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM";
    public static final String BOOK_PURCHASE_COMPLETE_ACTION = "com.mirivio.android.walmart.PurchaseComplete";
    public static final String DOWNLOAD_BUTTON_CLICKED_PARAM = "DOWNLOAD_BUTTON_CLICKED_PARAM";
    public static final String DOWNLOADABLE_ITEM_CLICKED_ACTION = "com.mirivio.android.walmart.DownloadableItemClicked";
    public static final String LIBRARY_SYNC_FINISHED_ACTION = "com.mirivio.android.walmart.LibrarySyncFinishedAction";
    public static final String SHELF_CONTENT_SYNC_FINISHED_ACTION = "com.mirivio.android.walmart.ShelfContentSyncFinished";
    public static final String SHELF_SYNC_FINISHED_ACTION = "com.mirivio.android.walmart.ShelfSyncFinishedAction";
    public static final String SHELF_ID_CHANGED_ACTION = "com.mirivio.android.walmart.ShelfIdChangedAction";
    public static final String SHELF_CONTENT_IDS_EXTRA = "SHELF_CONTENT_IDS_EXTRA";
    public static final String SHELF_ID_EXTRA = "SHELF_ID_EXTRA";
    public static final String OLD_SHELF_ID_EXTRA = "OLD_SHELF_ID_EXTRA";
    private static final String LIBRARY_SYNC_TOTAL_ITEMS = "LIBRARY_SYNC_TOTAL_ITEMS";
    private static final String LIBRARY_SYNC_NEW_VOLUME_IDS = "LIBRARY_SYNC_NEW_VOLUME_IDS";
    private static final String LIBRARY_SYNC_DELETED_VOLUME_IDS = "LIBRARY_SYNC_DELETED_VOLUME_IDS";
    private static final String LIBRARY_SYNC_MAGAZINE_USER = "LIBRARY_SYNC_MAGAZINE_USER";
    public static final String REMOVED_RECOMMENDATION_ID_INTENT_PARAM = "REMOVED_RECOMMENDATION_ID_INTENT_PARAM";

    /**
     * Used only to send broadcasts, and every notify method goes through it.
     */
    private final Context mContext;

    @Inject
    BookDataContentChangedNotifier(Context context) {
        mContext = context;
    }

    public void notifyBookPurchased(String bookID) {
        Intent intent = new Intent(BOOK_PURCHASE_COMPLETE_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookID);

        mContext.sendBroadcast(intent);
    }

    public static final String IS_FROM_FLOW = "IS_FROM_FLOW";
    public static final String ADD_CLEAR_TOP_FLAG = "ADD_CLEAR_TOP_FLAG";
    public static final String IS_FROM_LIBRARY = "IS_FROM_LIBRARY";
    public static final String IS_PREVIEW = "IS_PREVIEW";

    public static final String REVIEW_POSTED_ACTION = "com.mirivio.android.walmart.ReviewPostedAction";
    public static final String REVIEW_DELETED_ACTION = "com.mirivio.android.walmart.ReviewDeletedAction";

    public static final String MY_REVIEW_INTENT_PARAM = "MY_REVIEW_KEY";

    /**
     * The review travels as a Serializable extra, so a receiver must have the same class available
     * to read it back.
     */
    public void notifyBookReviewPosted(String bookId, Serializable myReview) {
        Intent intent = new Intent(REVIEW_POSTED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookId);
        intent.putExtra(MY_REVIEW_INTENT_PARAM, myReview);

        mContext.sendBroadcast(intent);
    }

    public void notifyBookReviewDeleted(String bookId) {
        Intent intent = new Intent(REVIEW_DELETED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookId);

        mContext.sendBroadcast(intent);
    }

    /**
     * Both the new and the previous progress are sent as doubles, letting receivers compare them.
     */
    public void notifyBookProgressChanged(String bookID, double bookProgress, double prevBookProgress) {
        Intent intent = new Intent(BOOK_PROGRESS_CHANGED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookID);
        intent.putExtra(BOOK_PROGRESS_INTENT_PARAM, bookProgress);
        intent.putExtra(PREV_BOOK_PROGRESS_INTENT_PARAM, prevBookProgress);
        mContext.sendBroadcast(intent);
    }

    public void notifyBookOpened(String bookID) {
        Intent intent = new Intent(BOOK_OPENED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookID);
        mContext.sendBroadcast(intent);
    }

    @Deprecated
    public void notifyBookClosed(String bookID, boolean bookFinished) {
        // Callers of this overload always report a previous progress of 1.0.
        notifyBookClosed(bookID, bookFinished, 1.0);
    }

    /**
     * Sends the finished flag and the previous progress under their own keys. The close itself
     * carries no current progress value.
     */
    public void notifyBookClosed(String bookID, boolean bookFinished, double previousProgress) {
        Intent intent = new Intent(BOOK_CLOSED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookID);
        intent.putExtra(BOOK_FINISHED_INTENT_PARAM, bookFinished);
        intent.putExtra(PREV_BOOK_PROGRESS_INTENT_PARAM, previousProgress);
        mContext.sendBroadcast(intent);
    }

    /**
     * dateStamp is put as a long, so receivers must read it with getLongExtra.
     */
    public void notifyBookDateLastReadChanged(String bookID, long dateStamp) {
        Intent intent = new Intent(BOOK_DATE_LAST_READ_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookID);
        intent.putExtra(DATE_STAMP_INTENT_PARAM, dateStamp);

        mContext.sendBroadcast(intent);
    }

    public void notifyBookAddedToLibrary(String bookID) {
        Intent intent = new Intent(BOOK_ADDED_TO_LIBRARY_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookID);
        mContext.sendBroadcast(intent);
    }

    /**
     * The new and previous book ids go under "VOLUME" and "PREV_VOLUME", not under the book-id key
     * that the other book events use.
     */
    public void notifyCurrentReadChanged(String newBookID, String oldBookID, String thumbnailPath) {
        Intent intent = new Intent(CURRENT_READ_CHANGED_ACTION);
        intent.putExtra(NEW_CURRENT_READ_INTENT_PARAM, newBookID);
        intent.putExtra(PREV_CURRENT_READ_INTENT_PARAM, oldBookID);
        intent.putExtra(THUMBNAIL_INTENT_PARAM, thumbnailPath);
        mContext.sendBroadcast(intent);
    }

    /**
     * @param recommendationsSynced true if a recommendations refresh has occurred. False otherwise.
     * @param shouldResetSyncTime whether the recommendations sync time should be reset.
     */
    public void notifyRecommendationsChanged(boolean recommendationsSynced, boolean shouldResetSyncTime) {
        // Both flags are always set here, which tells this broadcast apart from
        // notifyRecommendationRemoved's broadcast on the same action.
        Intent intent = new Intent(RECOMMENDATIONS_CHANGED_ACTION);
        intent.putExtra(RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM, recommendationsSynced);
        intent.putExtra(SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM, shouldResetSyncTime);
        mContext.sendBroadcast(intent);
    }

    /**
     * Shares the recommendations-changed action. A removal is marked by the removed-id extra, and
     * the reset-sync-time extra is absent, so a getBooleanExtra read of it returns its default.
     */
    public void notifyRecommendationRemoved(String volumeId) {
        // Notify that one of the recommendations was removed.
        Intent intent = new Intent(RECOMMENDATIONS_CHANGED_ACTION);
        intent.putExtra(RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM, false);
        intent.putExtra(REMOVED_RECOMMENDATION_ID_INTENT_PARAM, volumeId);
        mContext.sendBroadcast(intent);
    }

    /**
     * Broadcasts the summary of a library sync
     * @param newItemIds the list of new volume ids, limited to the last MAX_INTENT_IDS
     * @param deletedItemIds the list of deleted volume ids, limited to the last MAX_INTENT_IDS
     * @param isMagazineUser sent along with the broadcast
     */
    public void notifyLibrarySyncFinished(ArrayList<String> newItemIds, List<String> deletedItemIds, boolean isMagazineUser) {
        Intent intent = new Intent(LIBRARY_SYNC_FINISHED_ACTION);
        // The total-items extra is always sent as 0.
        intent.putExtra(LIBRARY_SYNC_TOTAL_ITEMS, 0);
        // Both lists are copied into new ArrayLists capped at MAX_INTENT_IDS, keeping the entries
        // at the end. For example, 250 new ids send indexes 150 to 249.
        intent.putExtra(LIBRARY_SYNC_NEW_VOLUME_IDS, limitIds(newItemIds, MAX_INTENT_IDS));
        intent.putExtra(LIBRARY_SYNC_DELETED_VOLUME_IDS, limitIds(deletedItemIds, MAX_INTENT_IDS));
        intent.putExtra(LIBRARY_SYNC_MAGAZINE_USER, isMagazineUser);
        mContext.sendBroadcast(intent);
    }

    /**
     * Cap on ids per list extra, keeping sync broadcasts bounded in size.
     */
    private static final int MAX_INTENT_IDS = 100;
    public void notifyShelfAndContentsSyncFinished(String shelfName) {
        // Two broadcasts go out in this order: shelf sync first, then shelf content sync with an
        // empty id list.
        notifyShelfSyncFinished(shelfName);
        notifyShelfContentSyncFinished(shelfName, new ArrayList<String>());
    }

    public void notifyShelfSyncFinished(String shelfName) {
        Intent intent = new Intent(SHELF_SYNC_FINISHED_ACTION);
        intent.putExtra(SHELF_ID_EXTRA, shelfName);
        mContext.sendBroadcast(intent);
    }

    public void notifyShelfIdChanged(String oldShelfId, String shelfId) {
        Intent intent = new Intent(SHELF_ID_CHANGED_ACTION);
        intent.putExtra(SHELF_ID_EXTRA, shelfId);
        intent.putExtra(OLD_SHELF_ID_EXTRA, oldShelfId);
        mContext.sendBroadcast(intent);
    }

    /**
     * Limits a list of ids to maxIds from the end of the list
     * @param ids list of ids
     * @param maxIds the maximum number of ids
     * @return empty list if ids is null, otherwise a list with no more than maxIds
     */
    private ArrayList<String> limitIds(List<String> ids, int maxIds) {
        // A null list becomes an empty list, so the extra is always present.
        if (ids == null) {
            return new ArrayList<String>();
        }
        // The start index is clamped at 0. For example, 30 ids with a cap of 100 give max(-70, 0)
        // = 0, and all 30 are kept. The copy detaches the result from the subList view of the
        // caller's list.
        return new ArrayList<String>(ids.subList(Math.max(ids.size() - maxIds,0), ids.size()));
    }

    /**
     * Private, and reached only through notifyShelfAndContentsSyncFinished, which passes an empty
     * list.
     */
    private void notifyShelfContentSyncFinished(String shelfName, ArrayList<String> contentIds) {
        Intent intent = new Intent(SHELF_CONTENT_SYNC_FINISHED_ACTION);
        intent.putExtra(SHELF_ID_EXTRA, shelfName);
        intent.putExtra(SHELF_CONTENT_IDS_EXTRA, contentIds);
        mContext.sendBroadcast(intent);
    }

}
