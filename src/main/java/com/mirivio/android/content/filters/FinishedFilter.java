/*
 * Passes library items that count as fully owned and whose reading status is finished.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class FinishedFilter implements ContentHolderFilter {
    private final FilterUtils mFilterUtils;

    @Inject
    FinishedFilter(final FilterUtils filterUtils) {
        mFilterUtils = filterUtils;
    }

    @Override
    public <T extends Content> boolean filter(final ContentHolderInterface<T> contentHolder) {
        // The cast below cannot throw, because isFullOrEquivalent is true only for LibraryItem
        // instances. Holders that are not library items, and items that fail the ownership check,
        // return false.
        final boolean passedFilter = mFilterUtils.isFullOrEquivalent(contentHolder);
        if (passedFilter) {
            final LibraryItem<?> libraryItem = (LibraryItem<?>) contentHolder;
            return libraryItem.getReadingStatus().isFinished();
        }
        return false;
    }
}
