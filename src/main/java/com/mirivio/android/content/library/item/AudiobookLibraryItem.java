/*
 * Library entry for an audiobook: a reset swaps in a new bookmark with chapter and book progress
 * at zero and the date set to now, and no chapter is ever reported as bookmarked.
 */
package com.mirivio.android.content.library.item;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

class AudiobookLibraryItem extends LibraryItem<Audiobook> {

    AudiobookLibraryItem(Audiobook content, ReadableEntitlement entitlement, Bookmark bookmark, long priorityTimestamp){
        super(content, entitlement, bookmark, priorityTimestamp);
    }

    @Override
    public void resetBookmarkToFirstPage() {
        Bookmark currentBookmark = getBookmark();
        // Only the entitlement id and type are carried over from the current bookmark; every field
        // not set here gets the builder's default.
        Bookmark bookmark = new BookmarkBuilder(currentBookmark.getEntitlementId(), currentBookmark.getType())
                .chapterProgress(0.0)
                .bookProgress(0.0)
                .date(DateUtil.getStandardDate())
                .build();
        setBookmark(bookmark);
    }

    @Override
    public boolean isChapterBookmarked(int chapterNumber) {
        return false;
    }

}
