/*
 * Converts reading states between three forms: the Gson model, a Bookmark for the reader, and a
 * row of the local reading-state table. Table rows are read through CursorContainer and written as
 * ContentValues. buildBookmark and toContentValues start from a ReadingState.
 * fromCursorAndBookmark goes the other way, combining the stored status row with a separately
 * loaded Bookmark. Status timestamps and the bookmark date travel only along these local paths,
 * since those fields are transient.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.util.ContentValuesHelper;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

final class ReadingStateTransformer {
    private ReadingStateTransformer() { }

    /**
     * Returns null, after canBuildBookmark has logged the issue, when the state lacks a bookmark
     * date or has neither a location nor a finished status.
     */
    static Bookmark buildBookmark(ReadingState readingState) {
        if (!canBuildBookmark(readingState))
            return null;

        Long dateLastModified = readingState.mCurrentBookmark.mDateLastModified;
        Location location = readingState.mCurrentBookmark.mLocation;
        // A finished book may have no location. In that case the type falls back to KoboSpan, and
        // the chapter path and tag id become empty strings rather than null.
        boolean locationValid = location != null;
        return new BookmarkBuilder(readingState.mEntitlementId,
                                   locationValid && location.mType != null
                                       ? location.mType
                                       : BookmarkType.KoboSpan)
            .chapterPath(locationValid ? location.mSource : "")
            .tagId(locationValid ? location.mValue : "")
            .bookProgress(readingState.mCurrentBookmark.mProgressPercent)
            .chapterProgress(readingState.mCurrentBookmark.mContentSourceProgressPercent)
            .date(dateLastModified == null ? 0 : dateLastModified)
            .build();
    }

    /**
     * Writes only the status columns and the local flags; the bookmark itself is not stored here.
     * It requires mStatusInfo to be non-null, since every status line below dereferences it.
     */
    static ContentValues toContentValues(ReadingState readingState){
        ContentValues cv = new ContentValues();

        ContentValuesHelper.putNotNull(cv, "EntitlementId", readingState.mEntitlementId);
        // ReadingStatus is stored as its toString text. getStatusInfo parses it back with
        // Enums.getIfPresent, which matches enum constant names.
        ContentValuesHelper.putNotNull(cv, "ReadingStatus", readingState.mStatusInfo.mReadingStatus != null ? readingState.mStatusInfo.mReadingStatus.toString() : null);
        ContentValuesHelper.putNotNull(cv, "TimesStartedReading", readingState.mStatusInfo.mTimesStartedReading);
        ContentValuesHelper.putNotNull(cv, "StatusLastModified", readingState.mStatusInfo.mDateLastModified);
        ContentValuesHelper.putNotNull(cv, "LastTimeStartedReading", readingState.mStatusInfo.mLastTimeStartedReading);
        ContentValuesHelper.putNotNull(cv, "LastTimeFinished", readingState.mStatusInfo.mLastTimeFinished);
        ContentValuesHelper.putNotNull(cv, "PriorityTimestamp", readingState.mPriorityTimestamp);
        ContentValuesHelper.putNotNull(cv, "IsSynced", Boolean.valueOf(readingState.mIsSynced));

        return cv;
    }

    /**
     * Rebuilds a state from the current cursor row and a bookmark loaded separately. A null
     * bookmark leaves mCurrentBookmark null, and buildBookmark on that result then returns null.
     */
    static ReadingState fromCursorAndBookmark(CursorContainer cursorContainer, Bookmark bookmark) {
        ReadingState readingState = new ReadingState();

        readingState.mEntitlementId = cursorContainer.getString("EntitlementId");
        readingState.mPriorityTimestamp = cursorContainer.getLong("PriorityTimestamp");
        readingState.mStatusInfo = getStatusInfo(cursorContainer);
        readingState.mCurrentBookmark = getCurrentBookmark(bookmark);
        readingState.mIsSynced = cursorContainer.getBoolean("IsSynced");

        return readingState;
    }

    /**
     * Converts the reader's bookmark into a CurrentBookmark, and a missing book progress becomes
     * 0.0.
     */
    private static CurrentBookmark getCurrentBookmark(Bookmark bookmark) {
        if (bookmark == null) {
            return null;
        }

        CurrentBookmark currentBookmark = new CurrentBookmark();

        currentBookmark.mLocation = buildLocation(bookmark);
        currentBookmark.mProgressPercent = bookmark.getBookProgress() == null ? 0.0 : bookmark.getBookProgress().doubleValue();

        Double chapterProgress = bookmark.getChapterProgress();
        // Negative chapter progress also becomes 0.0, so -1.0 is sent as 0.0. Book progress is
        // only defaulted when null and is never clamped.
        boolean invalidChapterProgress = chapterProgress == null || chapterProgress < 0;
        currentBookmark.mContentSourceProgressPercent = invalidChapterProgress ? 0.0 : chapterProgress;

        // Carrying the bookmark date here lets hasDateLastModified pass when a bookmark is built
        // from this state later.
        currentBookmark.mDateLastModified = bookmark.getDate();
        return currentBookmark;
    }

    /**
     * Always returns a Location, even when the path and tag id are null. So bookmarkHasLocation is
     * true for any state rebuilt from a non-null bookmark.
     */
    private static Location buildLocation(Bookmark bookmark) {
        Location location = new Location();
        location.mSource = bookmark.getChapterPath();
        location.mValue = bookmark.getTagId();
        location.mType = bookmark.getType();
        return location;
    }

    /**
     * Reads the stored status columns. Status text that matches no enum constant, such as an empty
     * string, maps to null through Enums.getIfPresent instead of throwing.
     */
    private static StatusInfo getStatusInfo(CursorContainer cursorContainer) {
        StatusInfo status = new StatusInfo();

        String readingStatus = cursorContainer.getNonNullString("ReadingStatus");
        status.mReadingStatus = Enums.getIfPresent(ReadingStatus.class, readingStatus).orNull();
        status.mLastTimeStartedReading = cursorContainer.getLong("LastTimeStartedReading");
        status.mLastTimeFinished = cursorContainer.getLong("LastTimeFinished");
        status.mTimesStartedReading = cursorContainer.getInt("TimesStartedReading");
        status.mDateLastModified = cursorContainer.getLong("StatusLastModified");
        return status;
    }

    /**
     * A bookmark needs a date plus either a location or a finished status. Any other state is
     * reported through the bookmark issue logger and rejected. For example, a finished book with a
     * date but no location passes, while a located bookmark with no date fails.
     */
    private static boolean canBuildBookmark(ReadingState readingState) {
        if (readingState.hasDateLastModified()
                && (readingState.bookmarkHasLocation() || readingState.isReadingStatusFinished())){
            return true;
        } else {
            BookmarkIssueLoggerKt.logWhileBuildingBookmark(ReadingStateTransformer.class.getSimpleName(), readingState);
            return false;
        }
    }
}
