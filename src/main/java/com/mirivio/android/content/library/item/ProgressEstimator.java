package com.mirivio.android.content.library.item;

import android.text.TextUtils;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.reading.TOCItemList;

/**
 * This class estimates the book progress percentage (bookProgress) of books.
 * It also sets the chapter number of a book based on the chapter path saved in the Bookmark.
 */
public final class ProgressEstimator {
    
    /**
     * Estimates the progress of a book and stores it in its bookmark.
     */
    public static void setEstimatedBookProgress(LibraryItem<Volume> item) {
        // Replaces the bookmark with a copy carrying the estimate, so other bookmark fields are
        // preserved.
        double progress = estimateBookProgress(item);
        final Bookmark bookmark = new BookmarkBuilder(item.getBookmark()).bookProgress(progress).build();
        item.setBookmark(bookmark);
    }
    
    static double estimateBookProgress(LibraryItem<Volume> item) {
        double progress = item.getProgress();
        
        // Without a valid bookmark, chapter path and parsed table of contents, the clamped stored
        // progress is returned unchanged.
        if (!canEstimateProgress(item)) {
            return progress;
        }
        
        TOCItemList toc = item.getContent().getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        Bookmark bookmark = item.getBookmark();
        int number = bookmark.getChapterNumber() == null ? 0 : bookmark.getChapterNumber();
        long total = toc.getContentByteSizeSum();
        if (total > 0 && !item.getContent().getEPubInfo().isFLEPubOrComic()) {
            // Estimate the book progress by number of bytes in each chapter.
            // The book progress is ((byte count before the chapter)
            // + (byte count of the chapter * chapter progress)) / (byte count of all chapters).
            progress = 0.0d;
            if (number > 0) {
                // Adds the bytes of all chapters before the current one. For example, with sizes
                // 100, 200 and 300 bytes, chapter 1 at 0.5 progress gives (100 + 100) / 600, about
                // 0.33.
                progress = toc.getContentByteSizeSum(number - 1);
            }
            // A chapter number of -1 or one past the end adds nothing for the current chapter.
            if (number >= 0 && number < toc.size()) {
                double chapterProgress = bookmark.getChapterProgress() == null ? 0 : bookmark.getChapterProgress();
                progress += (toc.getEPubItem(number).getSize() * chapterProgress);
            }
            progress = progress / total;
        } else {
            // if 0 or a fixed layout book fall back onto the chapter axis
            // like (Progress = ((# of chapter in TOC reading order) + 50%) / (Size of TOC))
            progress = (number + 0.5) / toc.size();
        }
        return progress;
    }

    private static boolean canEstimateProgress(LibraryItem<Volume> item) {
        return item.isBookmarked() && !TextUtils.isEmpty(item.getBookmark().getChapterPath()) && item.getContent().hasParsedOrderedTableOfContents();
    }

    /**
     * Sets the chapter number of a book from the chapter path saved in its bookmark,
     * or -1 if it can't be found.
     */
    public static void initBookmarkedChapterNumber(LibraryItem<Volume> libraryItem) {
        int chapterNumber = -1;
        if (canEstimateProgress(libraryItem)) {
            TOCItemList toc = libraryItem.getContent().getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            for (int i = 0; i < toc.size(); i++) {
                EPubItem epubItem = toc.getEPubItem(i);
                // The first table-of-contents entry whose full path ends with the bookmark's
                // chapter path wins.
                if (epubItem.getFullPath() != null && epubItem.getFullPath().endsWith(libraryItem.getBookmark().getChapterPath())) {
                    chapterNumber = i;
                    break;
                }
            }
        }
        // The chapter number is written even when it is not found, storing -1.
        final Bookmark bookmark = new BookmarkBuilder(libraryItem.getBookmark()).chapterNumber(chapterNumber).build();
        libraryItem.setBookmark(bookmark);
    }

}
