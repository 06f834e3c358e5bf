/*
 * Collects bookmark fields and hands itself to the Bookmark constructor, which copies them. The
 * entitlement id and type are fixed at construction, and the setters return this for chaining. The
 * copy constructor rebuilds from an existing Bookmark so callers can change some fields and build
 * again.
 */
package com.mirivio.android.content.bookmark;

import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

public final class BookmarkBuilder {
    final String mEntitlementId;
    final BookmarkType mType;

    /**
     * Strings default to empty and their setters ignore null, so a built Bookmark never holds null
     * here, which notAtStart and isValid rely on when they call isEmpty.
     */
    String mChapterPath = "";
    String mTagId = "";
    Double mBookProgress;
    /**
     * Left at 0 unless set, which Bookmark.isValid rejects.
     */
    long mDate;
    /**
     * -1 marks progress and chapter number as unknown. These setters accept null, which notAtStart
     * also treats as not valid.
     */
    Double mChapterProgress = -1.0;
    Integer mChapterNumber = -1;
    String mChapterAnchor = "";

    /**
     * Skips entitlement validation and copies the type unchanged.
     */
    public BookmarkBuilder(Bookmark bookmark) {
        this.mEntitlementId = bookmark.getEntitlementId();
        this.mType = bookmark.getType();

        chapterPath(bookmark.getChapterPath());
        tagId(bookmark.getTagId());
        bookProgress(bookmark.getBookProgress());
        date(bookmark.getDate());

        chapterProgress(bookmark.getChapterProgress());
        chapterNumber(bookmark.getChapterNumber());
        chapterAnchor(bookmark.getChapterAnchor());
    }

    public BookmarkBuilder (final String entitlementId, final BookmarkType bookmarkType) {
        // An empty id throws IllegalArgumentException, and a null id fails with
        // NullPointerException at isEmpty.
        validateEntitlementId(entitlementId);

        this.mEntitlementId = entitlementId;
        this.mType = bookmarkType;
    }

    public BookmarkBuilder chapterPath (final String chapterPath) {
        if (chapterPath != null) {
            this.mChapterPath = chapterPath;
        }
        return this;
    }

    public BookmarkBuilder tagId (final String tagId) {
        if (tagId != null) {
            this.mTagId = tagId;
        }
        return this;
    }

    public BookmarkBuilder bookProgress (final Double bookProgress) {
        this.mBookProgress = bookProgress;
        return this;
    }

    public BookmarkBuilder date (final long date) {
        this.mDate = date;
        return this;
    }

    public BookmarkBuilder chapterProgress (final Double chapterProgress) {
        this.mChapterProgress = chapterProgress;
        // NaN is still stored after being logged.
        BookmarkIssueLoggerKt.logChapterProgressIfNan(chapterProgress);
        return this;
    }

    public BookmarkBuilder chapterNumber (final Integer chapterNumber) {
        this.mChapterNumber = chapterNumber;
        return this;
    }

    public BookmarkBuilder chapterAnchor (final String chapterAnchor) {
        if (chapterAnchor != null) {
            this.mChapterAnchor = chapterAnchor;
        }
        return this;
    }

    public Bookmark build () {
        return new Bookmark(this);
    }

    private void validateEntitlementId (String entitlementId) {
        if (entitlementId.isEmpty()) {
            throw new IllegalArgumentException("Bookmark's entitlement id cannot be empty");
        }
    }
}
