/*
 * Keeps an in-memory cache of tags keyed by tag id in front of the tag database tables. Each
 * change first goes to one of the TagsDbAdder, TagsDbMarker or TagsDbRemover singletons, and then
 * the cached Tag is patched only if it is present, so the cache follows the database without
 * reloading. populateCache fills the cache from TagsDbGetter with deleted tags included, which is
 * why the read methods filter on type and state themselves.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.CachingProvider;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagType;
import com.mirivio.android.util.Helper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

class TagsDbProvider extends CachingProvider<String, Tag> {
    /**
     * A null tag is ignored. Cached local items are merged into the incoming tag before the write,
     * so the database and the replacement cache entry both keep them.
     */
    void saveTag(Tag tag) {
        if (tag != null) {
            preserveLocalItems(tag);
            TagsDbAdder.getInstance().saveTag(tag);
            putToCache(tag.getInternalId(), tag);
        }
    }

    /**
     * Appends to tag.mItems the cached items that are ADDED, or whose revision id starts with "S-"
     * and are not REMOVED; with no cached tag, the incoming items stay as they are.
     */
    private void preserveLocalItems(Tag tag) {
        Tag cachedTag = getFromCache(tag.getInternalId());
        if (cachedTag != null) {
            Collection<TagItem> filteredItems = Helper.filter(cachedTag.mItems, (TagItem item) -> {
                boolean isAdded = item.mState == TagContentState.ADDED;
                boolean isLocalChange = item.mRevisionId.startsWith("S-") && item.mState != TagContentState.REMOVED;

                return isAdded || isLocalChange;
            });
            tag.mItems.addAll(filteredItems);
        }
    }

    /**
     * The database call returns the items it wrote. Removing them from the cached items before
     * adding makes each returned item replace an equal cached one, so its new state is the one
     * kept.
     */
    void addTagContent(String tag, Iterable<String> revisionIds, TagContentState tagContentState) {
        Collection<TagItem> items = TagsDbAdder.getInstance().addTagContent(tag, revisionIds, tagContentState);
        Tag cachedTag = getFromCache(tag);
        if (cachedTag != null) {
            cachedTag.mItems.removeAll(items);
            cachedTag.mItems.addAll(items);
        }
    }

    /**
     * The cached name always changes, but the state becomes RENAMED only when createEvent is set.
     */
    void setShelfName(String tagId, String newName, boolean createEvent) {
        TagsDbAdder.getInstance().setShelfName(tagId, newName, createEvent);
        Tag cachedTag = getFromCache(tagId);
        if (cachedTag != null) {
            cachedTag.mName = newName;
            if (createEvent) {
                cachedTag.mState = TagState.RENAMED;
            }
        }
    }

    /**
     * The cache is keyed by tag id, so the tag moves from the old key to the new one; lookups by
     * the old id then return null.
     */
    void setTagId(String oldTagId, String newTagId) {
        TagsDbAdder.getInstance().setTagId(oldTagId, newTagId);
        Tag cachedTag = getFromCache(oldTagId);
        if (cachedTag != null) {
            cachedTag.mId = newTagId;
            removeFromCache(oldTagId);
            putToCache(newTagId, cachedTag);
        }
    }

    void updateSortOrder(Iterable<Shelf> userTags) {
        TagsDbAdder.getInstance().updateSortOrder(userTags);

        for (Shelf shelf : userTags) {
            Tag cachedTag = getFromCache(shelf.getId());
            if (cachedTag != null) {
                cachedTag.mLocalSortOrder = shelf.getTagInfo().mLocalSortOrder;
            }
        }
    }

    /**
     * Unlike getUserTags, keeps tags in the DELETED state.
     */
    Collection<Shelf> getUserTagsWithDeleted() {
        Collection<Tag> tags = Helper.filter(getCachedValues(), (Tag tag) -> tag.mType == TagType.UserTag);
        return Helper.map(tags, (Tag tag) -> new Shelf(tag));
    }

    Collection<Shelf> getUserTags() {
        Collection<Tag> tags = Helper.filter(getCachedValues(),
                (Tag tag) -> tag.mType == TagType.UserTag && tag.mState != TagState.DELETED);
        return Helper.map(tags, (Tag tag) -> new Shelf(tag));
    }

    Collection<TagItem> getAddedTagItems(String tagId) {
        final Tag cachedTag = getFromCache(tagId);
        if (cachedTag != null) {
            return Helper.filter(cachedTag.mItems, (TagItem item) -> item.mState == TagContentState.ADDED);
        }
        return Collections.emptySet();
    }

    Collection<TagItem> getRemovedTagItems(String tagId) {
        final Tag cachedTag = getFromCache(tagId);
        if (cachedTag != null) {
            return Helper.filter(cachedTag.mItems, (TagItem item) -> item.mState == TagContentState.REMOVED);
        }
        return Collections.emptySet();
    }

    /**
     * Counts items in every state except REMOVED; a missing or empty tag gives an empty set.
     */
    Collection<String> getTagItemsIds(final String tagId) {
        final Tag cachedTag = getFromCache(tagId);

        final Collection<String> ids;
        if (cachedTag == null || cachedTag.mItems.isEmpty()) {
            ids = new HashSet<>();
        } else {
            Collection<TagItem> filteredItems = Helper.filter(cachedTag.mItems,
                    (TagItem item) -> item.mState != TagContentState.REMOVED);

            ids = Helper.map(filteredItems, (TagItem tagItem) -> tagItem.mRevisionId);
        }
        return ids;
    }

    /**
     * Returns null both for an unknown id and for a tag marked DELETED.
     */
    Shelf getCustomShelf(String customShelfId) {
        Tag cachedTag = getFromCache(customShelfId);
        if (cachedTag != null && cachedTag.mState != TagState.DELETED) {
            return new Shelf(cachedTag);
        } else {
            return null;
        }
    }

    /**
     * Matches any cached tag by name with no type or state filter, so a deleted tag can be
     * returned; among equal names the cache's iteration order decides.
     */
    Shelf getCustomShelfByName(String shelfName) {
        for (Tag tag : getCachedValues()) {
            if (shelfName.equals(tag.mName)) {
                return new Shelf(tag);
            }
        }
        return null;
    }

    Collection<String> getUserTagsNames() {
        Collection<Tag> tags = Helper.filter(getCachedValues(),
                (Tag tag) -> tag.mType == TagType.UserTag && tag.mState != TagState.DELETED);

        return Helper.map(tags, (Tag tag) -> tag.mName);
    }

    /**
     * One more than the highest mLocalSortOrder over all cached tags, deleted ones included; e.g.
     * orders 0, 3 and 1 give 4. An empty cache, or only negative orders, gives 0.
     */
    int getNextLocalSortIndex() {
        int nextSortIndex = 0;
        for (Tag tag : getCachedValues()) {
            if (tag.mLocalSortOrder >= nextSortIndex) {
                nextSortIndex = tag.mLocalSortOrder + 1;
            }
        }
        return nextSortIndex;
    }

    void markTagAsSynced(String tagId) {
        TagsDbMarker.getInstance().markTagAsSynced(tagId);
        Tag cachedTag = getFromCache(tagId);
        if (cachedTag != null) {
            cachedTag.mState = TagState.SYNCED;
        }
    }

    /**
     * Sets every cached item to SYNCED, including items marked REMOVED.
     */
    void markContentSynced(String tagId) {
        TagsDbMarker.getInstance().markContentSynced(tagId);
        Tag cachedTag = getFromCache(tagId);
        if (cachedTag != null) {
            Helper.forEach(cachedTag.mItems, (TagItem item) -> item.mState = TagContentState.SYNCED);
        }
    }

    void markTagAsDeleted(String tagId) {
        TagsDbMarker.getInstance().markTagAsDeleted(tagId);
        Tag cachedTag = getFromCache(tagId);
        if (cachedTag != null) {
            cachedTag.mState = TagState.DELETED;
        }
    }

    /**
     * A null or empty id list, or a null tag id, makes this a no-op. Matching items stay cached
     * with state REMOVED, whereas removeContentFromTag drops them.
     */
    void markItemsRemoved(final String tagId, final Collection<String> itemIds) {
        if (itemIds != null && !itemIds.isEmpty() && tagId != null) {
            TagsDbMarker.getInstance().markItemsRemoved(tagId, itemIds);
            Tag cachedTag = getFromCache(tagId);
            if (cachedTag != null) {
                Collection<TagItem> markedItems = Helper.filter(cachedTag.mItems,
                        (TagItem item) -> itemIds.contains(item.mRevisionId));
                Helper.forEach(markedItems, (TagItem tagItem) -> tagItem.mState = TagContentState.REMOVED);
            }
        }
    }

    /**
     * Drops the cache entry rather than marking it DELETED, so the tag is gone even from
     * getUserTagsWithDeleted.
     */
    void deleteTag(String tagId) {
        TagsDbRemover.getInstance().deleteTag(tagId);
        removeFromCache(tagId);
    }

    void deleteTags(Collection<String> tagIds) {
        TagsDbRemover.getInstance().deleteTags(tagIds);
        Helper.forEach(tagIds, (String tagId) -> removeFromCache(tagId));
    }

    void removeContentFromTag(final String tagId, final Collection<String> revisionIds) {
        if (revisionIds != null && !revisionIds.isEmpty() && tagId != null) {
            TagsDbRemover.getInstance().removeContentFromTag(tagId, revisionIds);
            Tag cachedTag = getFromCache(tagId);
            if (cachedTag != null) {
                Collection<TagItem> removedItems = Helper.filter(cachedTag.mItems,
                        (TagItem item) -> !(revisionIds.contains(item.mRevisionId)));
                // The cached items become a new HashSet holding only items whose revision id is
                // not in revisionIds.
                cachedTag.mItems = new HashSet<>(removedItems);
            }
        }
    }

    void clearAllTags() {
        TagsDbRemover.getInstance().clearAllTags();
        clearCache();
    }

    /**
     * Loads every tag, deleted ones included, keyed by shelf id with the shelf's Tag as the value.
     */
    @Override
    public void populateCache() {
        Collection<Shelf> shelves = TagsDbGetter.getInstance().getAllTagsWithDeleted();
        Helper.forEach(shelves, (Shelf shelf) -> putToCache(shelf.getId(), shelf.getTagInfo()));
    }
}
