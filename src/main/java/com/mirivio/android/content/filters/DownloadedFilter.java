/*
 * Passes a holder when the book helper reports its content as openable, with no check on the
 * holder's type.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.helpers.books.BookHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class DownloadedFilter implements ContentHolderFilter {
    private final BookHelper mBookHelper;

    @Inject
    DownloadedFilter(final BookHelper bookHelper) {
        mBookHelper = bookHelper;
    }

    @Override
    public <T extends Content> boolean filter(final ContentHolderInterface<T> contentHolder) {
        // Any kind of holder is accepted here, unlike the LibraryItem-only filters, so the answer
        // rests wholly on isOpenable.
        return mBookHelper.isOpenable(contentHolder.getContent());
    }
}
