package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class UnreadFilter implements ContentHolderFilter {

    private final FilterUtils mFilterUtils;

    @Inject
    UnreadFilter(FilterUtils filterUtils) {
        mFilterUtils = filterUtils;
    }

    @Override
    public <T extends Content> boolean filter(ContentHolderInterface<T> contentHolder) {
        // The cast assumes every holder passed here is a LibraryItem, and any other holder type
        // throws ClassCastException.
        final LibraryItem<T> item = (LibraryItem<T>) contentHolder;
        final ReadingStatus readingStatus = item.getReadingStatus();
        // An item counts as unread when it is explicitly ready to read, or its status is unknown
        // and it has no valid bookmark.
        final boolean item2Unread = readingStatus == ReadingStatus.ReadyToRead
                || (readingStatus == ReadingStatus.Undefined && !item.isBookmarked());
        // Previews and other entitlements that are not full or equivalent are never reported as
        // unread.
        return mFilterUtils.isFullOrEquivalent(contentHolder) && item2Unread;
    }

}
