/*
 * One page of library sync results: the page's items, the continuation token for the next request,
 * and whether another page exists. All three are fixed at construction.
 */
package com.mirivio.android.providers.api.onestore.sync;

import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;

import java.util.Collection;
import java.util.List;

public final class LibrarySyncPage {
    private final List<LibrarySyncObjectWrapper> mPageItems;
    private final String mContinuationToken;
    private final boolean mHasNextPage;

    public LibrarySyncPage(List<LibrarySyncObjectWrapper> pageItems, String continuationToken, boolean hasNextPage) {
        mPageItems = pageItems;
        mContinuationToken = continuationToken;
        mHasNextPage = hasNextPage;
    }

    public Collection<LibrarySyncObjectWrapper> getPageItems() {
        return mPageItems;
    }

    public String getContinuationToken() {
        return mContinuationToken;
    }

    public boolean hasNextPage() {
        return mHasNextPage;
    }

    @Override
    public String toString() {
        // Only the characters at index 1 through 9 of the token are shown, followed by "...". For
        // example, "abcdefghijkl" prints as "bcdefghij...".
        String tokenAbbreviated = mContinuationToken == null ? "null" : mContinuationToken.substring(1, 10) + "...";
        return String.format("LibrarySyncPage{mPageItems=%s, mContinuationToken='%s', mHasNextPage=%s}", mPageItems, tokenAbbreviated, mHasNextPage);
    }
}
