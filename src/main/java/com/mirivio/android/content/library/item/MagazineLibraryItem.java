/*
 * Library entry for a magazine: a reset swaps in a new bookmark at chapter zero with a fixed tag
 * id and the date set to now, and no chapter is ever reported as bookmarked.
 */
package com.mirivio.android.content.library.item;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

class MagazineLibraryItem extends LibraryItem<Magazine> {

    MagazineLibraryItem(final Magazine magazine, final ReadableEntitlement entitlement, final Bookmark bookmark, final long priorityTimestamp){
        super(magazine, entitlement, bookmark, priorityTimestamp);
    }

    @Override
    public void resetBookmarkToFirstPage() {
        Bookmark currentBookmark = getBookmark();
        // Only the entitlement id and type come from the current bookmark; unlike the audiobook
        // reset, no progress values are set, so they keep the builder's defaults.
        Bookmark bookmark = new BookmarkBuilder(currentBookmark.getEntitlementId(), currentBookmark.getType())
                .tagId("-1,")
                .chapterNumber(0)
                .date(DateUtil.getStandardDate()) // reset bookmark timestamp
                .build();
        setBookmark(bookmark);
    }

    @Override
    public boolean isChapterBookmarked(int chapterNumber) {
        return false;
    }
}
