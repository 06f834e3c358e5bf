/*
 * Records a reader's position in a library item as a bookmark and persists it. updateLocalBookmark
 * builds a bookmark from the position values. If the bookmark is not past the start, it only logs
 * it. Otherwise it sets the bookmark on the item in memory, then writes the priority timestamp and
 * bookmark to the database on an io thread and reports any change in progress. isFirstTag
 * separately checks a tag against a fixed first-tag value for each content type.
 */
package com.mirivio.android.helpers;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.db.BookmarkHelperLogger;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BookmarkHelper {

    /**
     * Used as the log tag for errors from the background save.
     */
    private static final String TAG = BookmarkHelper.class.getSimpleName();

    private final BookDataContentChangedNotifier mContentChangedNotifier;
    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final BookmarkHelperLogger mBookmarkHelperLogger;

    @Inject
    BookmarkHelper(final BookmarkProvider bookmarkProvider,
                   final ReadingStateDbProvider readingStateDbProvider,
                   final BookDataContentChangedNotifier contentChangedNotifier,
                   final BookmarkHelperLogger bookmarkHelperLogger) {
        mContentChangedNotifier = contentChangedNotifier;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mBookmarkHelperLogger = bookmarkHelperLogger;
    }

    @SuppressLint("RxLeakedSubscription")
    public <T extends Content> void updateLocalBookmark(final LibraryItem<T> libraryItem,
                                                        final String href,
                                                        final String tagId,
                                                        final double progress,
                                                        final double chapterProgress,
                                                        final int chapterIndex,
                                                        final String anchor) {
        // One timestamp is shared by the bookmark date, the item's in-memory priority timestamp
        // and the stored one, so all three match.
        final long date = DateUtil.getStandardDate();
        // Read before the new bookmark is set, so the notification can report both old and new
        // progress.
        final double prevProgress = libraryItem.getProgress();
        final BookmarkType bookmarkType = BookmarkType.fromContentType(libraryItem.getContent().getType());
        final Bookmark bookmark = new BookmarkBuilder(libraryItem.getEntitlementId(), bookmarkType)
                .chapterPath(href)
                .tagId(tagId)
                .bookProgress(progress)
                .chapterProgress(chapterProgress)
                .chapterNumber(chapterIndex)
                .date(date)
                .chapterAnchor(anchor)
                .build();

        // A bookmark that is not past the start goes only to the logger, and the item and the
        // database keep their previous bookmark.
        if (!bookmark.notAtStart()) {
            mBookmarkHelperLogger.logBookmarkIssueWithCrashlytics(BookmarkHelper.class.getSimpleName(), bookmark);
        } else {
            libraryItem.setBookmark(bookmark);
            libraryItem.setPriorityTimestamp(date);

            // The in-memory update above happens at once on the caller's thread, while this block
            // runs later on an io thread. A failure here is only logged, so the caller gets no
            // error.
            Completable.fromAction(() -> {
                mReadingStateDbProvider.updatePriorityTimestamp(libraryItem.getEntitlementId(), date);
                mBookmarkProvider.saveBookmark(libraryItem.getBookmark());

                // Exact double comparison: previous 0.25 and new 0.25 sends nothing, while 0.25
                // then 0.3 sends 0.3 as new and 0.25 as previous.
                if (prevProgress != progress) {
                    mContentChangedNotifier.notifyBookProgressChanged(libraryItem.getId(), progress, prevProgress);
                }
            }).subscribeOn(Schedulers.io())
            .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error saving bookmark to db"));
        }
    }

    /**
     * Magazines are matched against one tag string and every other content type against another. A
     * null tag gives false, because equals is called on the literal.
     */
    public static boolean isFirstTag(ContentType contentType, String tag) {
        return contentType == ContentType.Magazine ? "-1,".equals(tag) : "kobo.1.1".equals(tag);
    }
}
