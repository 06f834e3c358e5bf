/*
 * Collects ContentsSynced results in arrival order and, on request, flattens them into one list of
 * added content ids or one of removed ids across all batches.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.ContentsSynced;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Accumulation of the changes that happened to library.
 */
final class LibrarySyncStatsAccumulator {

    /**
     * Only grows, since nothing here clears it, so every getter call walks all batches passed in
     * since construction.
     */
    private final Collection<ContentsSynced> mAccumulatedContentsSynced = new ArrayList<>();

    void accountFor(ContentsSynced syncedContents) {
        mAccumulatedContentsSynced.add(syncedContents);
    }

    /**
     * Builds a new list on each call and concatenates ids without removing duplicates, so an id
     * added in two batches appears twice; an empty accumulator yields an empty list.
     */
    List<String> getAccumulatedContentIdsAdded() {
        List<String> result = new ArrayList<>();
        for (ContentsSynced contentsSynced : mAccumulatedContentsSynced) {
            result.addAll(contentsSynced.getContentIdsAdded());
        }
        return result;
    }

    /**
     * Same flattening over getContentIdsRemoved; an id both added and removed across batches shows
     * up in both lists.
     */
    List<String> getAccumulatedContentIdsRemoved() {
        List<String> result = new ArrayList<>();
        for (ContentsSynced contentsSynced : mAccumulatedContentsSynced) {
            result.addAll(contentsSynced.getContentIdsRemoved());
        }
        return result;
    }
}
