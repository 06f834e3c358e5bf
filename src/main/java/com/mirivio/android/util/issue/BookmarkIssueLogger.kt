/*
 * Top-level helpers that report bookmark problems to Crashlytics as non-fatal exceptions. Several
 * write tagged breadcrumb lines with Crashlytics.log and then record a bare Exception so those
 * lines are sent with it. Others put the whole message into the exception text instead. The
 * conditional helpers report only when the reading-state location is invalid, the anchor and
 * percentage pages differ by more than one, or chapter progress is NaN; the rest always report.
 */
package com.mirivio.android.util.issue

import android.text.TextUtils

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.mirivio.android.content.Volume
import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState

/**
 * Prefix for breadcrumb lines only. The exceptions that carry their own message text do not use
 * it.
 */
private val TAG = "Bookmark Issue:"

/**
 * Writes a header breadcrumb naming the calling class. The other helpers call it first and then
 * add their details.
 */
fun logTitleMessage(className: String, message: String) {
    Crashlytics.log(TAG + " " + className + " " + message)
}

fun logWhileBuildingBookmark(className: String, readingState: ReadingState) {
    logTitleMessage(className, "cannot build bookmark")
    // Each flag is logged as a boolean. The negated checks read true when the date or location is
    // missing.
    Crashlytics.log(TAG +
            " current bookmark is null: " + (readingState.mCurrentBookmark == null) +
            " current bookmark last date modified is null: " + !readingState.hasDateLastModified() +
            " current bookmark location is null: " + !readingState.bookmarkHasLocation() +
            " current bookmark reading status is null: " + (readingState.mStatusInfo.mReadingStatus == null) +
            " current bookmark reading status is finished: " + readingState.isReadingStatusFinished())
    Crashlytics.logException(Exception())
}

fun logBookmarkNotAtStart(className: String, bookmark: Bookmark) {
    logTitleMessage(className, "not saving bookmark, bookmark not at start")
    // Records which start-of-book fields are empty or null, following the header written just
    // above.
    Crashlytics.log(TAG +
            " chapterPath is empty: " + (TextUtils.isEmpty(bookmark.getChapterPath())) +
            " chapterNumber is null: " + (bookmark.getChapterNumber() == null) +
            " chapterNumber is less than or equal to 0: " + (bookmark.getChapterNumber()) +
            " tagId is empty: " + (TextUtils.isEmpty(bookmark.getTagId())) +
            " chapterProgress is null: " + (bookmark.getChapterProgress() == null) +
            " or chapter progress is less than equal to 0: " + (bookmark.getChapterProgress()))
    Crashlytics.logException(Exception())
}

fun logWhenHidingOverlay(className: String, isOverlayActive: Boolean, isChapterLocked: Boolean) {
    logTitleMessage(className, " can't update bookmark after hiding overlay")
    Crashlytics.log(TAG + "Overlay is Active: " + isOverlayActive +
            " IsChapterLocked: " + isChapterLocked)
    Crashlytics.logException(Exception())
}

/**
 * Silent unless the location is invalid. The full reading state, as JSON, then becomes the
 * exception message.
 */
fun logBookmarkIfLocationNotValid(readingState: ReadingState) {
    if (readingState.hasLocationNotValid()) {
        Crashlytics.logException(Exception(Gson().toJson(readingState)))
    }
}

fun logLoadingBookmarkPageIfDifferent(content: Volume,
                                      isVertical: Boolean,
                                      anchorPage: Int,
                                      percentagePage: Int) {
    // Tolerates a one-page difference. For example, anchor 10 with percentage 11 is ignored, but
    // anchor 10 with percentage 12 (difference 2) is reported.
    if (Math.abs(anchorPage - percentagePage) > 1) {
        // The whole message goes into the exception text rather than breadcrumbs, so it needs no
        // preceding Crashlytics.log call.
        val logMessage = StringBuilder()
        logMessage.append("Loading bookmark for Content ${content.title}, " +
                "and the id: ${content.id}")
        logMessage.append("Loaded pages is different between using Anchor and PageNumber").appendln()
        logMessage.append("book isVertical: $isVertical").appendln()
        logMessage.append(", anchor page: $anchorPage")
        logMessage.append("loaded page from PageNumber object: $percentagePage").appendln()
        Crashlytics.logException(Exception(logMessage.toString()))
    }
}

fun logChapterProgressIfNan(chapterProgress: Double?) {
    // A null progress is skipped, and only NaN is reported. Infinite values pass without a report.
    chapterProgress?.let {
        if (it.isNaN()) {
            Crashlytics.logException(Exception("Bookmark chapter progress is Nan"))
        }
    }
}

/**
 * Reports unconditionally. Callers decide when the page count and current page are worth
 * recording.
 */
fun logPagesCountAndCurrentPageNumber(content: Volume,
                                      pageCount: Int,
                                      currentPageNumber: Int,
                                      contentViewClass: String) {
    val logMessage = StringBuilder()
    logMessage.append("Loading bookmark for Content ${content.title}, " +
            "and the id: ${content.id}")
    logMessage.append("contentViewClass: $contentViewClass").appendln()
    logMessage.append(
            "pageCount: $pageCount, " +
                    "currentPageNumber: $currentPageNumber." +
                    " This can lead the WebViewController>getCurrentProgress to read chapter progress Nan" +
                    "which will lead to creating bookmark with ChapterProgress = Nan").appendln()
    Crashlytics.logException(Exception(logMessage.toString()))
}
