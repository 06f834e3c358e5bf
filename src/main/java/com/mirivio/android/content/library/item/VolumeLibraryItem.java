/*
 * Library entry for an EPUB volume. A reset points the bookmark at the first chapter in reading
 * order with zero book progress, and a chapter counts as bookmarked only when a valid bookmark
 * stores exactly that chapter number.
 */
package com.mirivio.android.content.library.item;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.reading.TOCItemList;

class VolumeLibraryItem extends LibraryItem<Volume> {

    VolumeLibraryItem(final Volume volume, final ReadableEntitlement entitlement, final Bookmark bookmark, final long priorityTimestamp){
        super(volume, entitlement, bookmark, priorityTimestamp);
    }

    @Override
    public void resetBookmarkToFirstPage() {
        // Books that support cloud bookmarking get a fixed first tag id; all others get an empty
        // tag id.
        final String firstTagId = getContent().supportsCloudBookmarking() ? "kobo.1.1" : "";
        final TOCItemList chaptersInReadingOrder = getContent().getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        // An empty table of contents leaves the chapter path empty, which also skips the
        // conversion below.
        String chapterPath = chaptersInReadingOrder.isEmpty() ? "" : chaptersInReadingOrder.getEPubItem(0).getFullPath();
        if (!TextUtils.isEmpty(chapterPath)) {
            // The first chapter's full path is turned into a content path for this book's id
            // before it is stored in the bookmark.
            chapterPath = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(chapterPath, getContent().getId());
        }
        Bookmark currentBookmark = getBookmark();
        final Bookmark bookmark = new BookmarkBuilder(currentBookmark.getEntitlementId(), currentBookmark.getType())
                .bookProgress(0.0)
                .chapterPath(chapterPath)
                .tagId(firstTagId)
                .chapterNumber(0)
                .date(DateUtil.getStandardDate()) // reset bookmark timestamp
                .build();
        setBookmark(bookmark);
    }

    @Override
    public boolean isChapterBookmarked(int chapterNumber) {
        // The null check has to come first, because the stored Integer is unboxed for the ==
        // comparison and a null would throw.
        return isBookmarked() && getBookmark().getChapterNumber() != null && getBookmark().getChapterNumber() == chapterNumber;
    }

}
