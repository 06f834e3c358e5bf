/*
 * Holds the content ids added and removed by a sync. Both collections are kept as the references
 * passed in and returned unchanged by the getters.
 */
package com.mirivio.android.providers.api.onestore.sync;

import java.util.Collection;

public final class ContentsSynced {
    private final Collection<String> mContentIdsAdded;
    private final Collection<String> mContentIdsRemoved;

    public ContentsSynced(Collection<String> contentsAdded, Collection<String> contentsRemoved) {
        mContentIdsAdded = contentsAdded;
        mContentIdsRemoved = contentsRemoved;
    }

    public Collection<String> getContentIdsAdded() {
        return mContentIdsAdded;
    }

    public Collection<String> getContentIdsRemoved() {
        return mContentIdsRemoved;
    }
}
