/*
 * Passes fully owned library items that have been started, judged one way for Volume content and
 * another way for everything else.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.StringUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class ReadingFilter implements ContentHolderFilter {
    private final FilterUtils mFilterUtils;

    @Inject
    ReadingFilter(final FilterUtils filterUtils) {
        mFilterUtils = filterUtils;
    }

    @Override
    public <T extends Content> boolean filter(final ContentHolderInterface<T> contentHolder) {
        // The isFullOrEquivalent check returns true only for a LibraryItem, which keeps the cast
        // below from throwing.
        final boolean passedFilter = mFilterUtils.isFullOrEquivalent(contentHolder);
        if (passedFilter) {
            final LibraryItem<?> libraryItem = (LibraryItem<?>) contentHolder;
            final Content content = libraryItem.getContent();
            if (content instanceof Volume) {
                final Bookmark bookmark = libraryItem.getBookmark();
                // For a Volume, reading needs a non-empty bookmark chapter path and a reading
                // status that reports reading, and both must hold.
                return !StringUtil.isEmpty(bookmark.getChapterPath()) && libraryItem.getReadingStatus().isReading();
            } else {
                // Other content counts as reading once its progress is above zero, so a progress
                // of 0 fails.
                return libraryItem.getProgress() > 0;
            }
        } else {
            return false;
        }
    }
}
