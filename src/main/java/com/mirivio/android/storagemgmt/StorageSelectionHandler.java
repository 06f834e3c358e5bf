/*
 * Holds the ids of the selected rows in a copy-on-write set. Iterating over it works on a
 * snapshot, even while the selection changes.
 */
package com.mirivio.android.storagemgmt;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

class StorageSelectionHandler implements StorageManagementAdapter.StorageManagementSelectionListener {

    @NonNull
    private final Collection<String> mSelectedIds = new CopyOnWriteArraySet<>();

    @Inject
    StorageSelectionHandler(){ }

    /**
     * Selecting an id twice, or deselecting one that isn't selected, leaves the set as it was.
     */
    @Override
    public void onItemSelectionChanged(StorageManagementItem item, boolean isSelected) {
        if (isSelected)
            mSelectedIds.add(item.getId());
        else
            mSelectedIds.remove(item.getId());
    }

    boolean isEmpty() { return mSelectedIds.isEmpty(); }

    void clearSelected() { mSelectedIds.clear(); }

    /**
     * Read-only view that still reflects later selection changes.
     */
    Collection<String> getSelectedIds() { return Collections.unmodifiableCollection(mSelectedIds); }
}
