/*
 * Passes library items that are marked borrowed. The test matches the one FiltersHandler uses to
 * offer OVER_DRIVE, so that filter is offered only when at least one item passes it.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class OverDriveFilter implements ContentHolderFilter {
    @Inject
    OverDriveFilter() {}

    @Override
    public <T extends Content> boolean filter(final ContentHolderInterface<T> contentHolder) {
        return contentHolder instanceof LibraryItem && ((LibraryItem<?>) contentHolder).isBorrowed();
    }
}
