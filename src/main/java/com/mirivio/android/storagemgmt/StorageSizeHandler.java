/*
 * Tracks the size of each storage item by its id and sums those sizes, either over every tracked
 * item or only over the ids the injected selection handler reports as selected. add and remove
 * change the map, and both totals are recomputed from it on each call.
 */
package com.mirivio.android.storagemgmt;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

class StorageSizeHandler {
    private final StorageSelectionHandler mSelectionHandler;
    /**
     * Sizes keyed by item id; add overwrites any earlier size for the same id, so each id counts
     * once in both totals.
     */
    private final Map<String, Long> mTotalSizes = new HashMap<String, Long>();

    @Inject
    StorageSizeHandler(final StorageSelectionHandler selectionHandler) {
        this.mSelectionHandler = selectionHandler;
    }

    /**
     * A selected id that was never added adds nothing, e.g. selected {a, b} with only a=100 stored
     * gives 100.
     */
    long getSelectedSize() {
        long total = 0;
        for (String volumeId : mSelectionHandler.getSelectedIds()) {
            if (mTotalSizes.containsKey(volumeId)) {
                total += mTotalSizes.get(volumeId);
            }
        }

        return total;
    }

    long getTotalSize() {
        long total = 0;
        for (long curSize : mTotalSizes.values()) {
            total += curSize;
        }

        return total;
    }

    void add(StorageManagementItem item) {
        mTotalSizes.put(item.getId(), item.getSize());
    }

    void remove(Iterable<String> ids) {
        for (String id : ids) {
            mTotalSizes.remove(id);
        }
    }
}
