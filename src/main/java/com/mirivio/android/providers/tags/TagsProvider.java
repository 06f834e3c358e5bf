package com.mirivio.android.providers.tags;

import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagsProvider {
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;

    public static class ShelvesProviderException extends Exception {

        private static final long serialVersionUID = 1L;
        private final TagResult result;

        ShelvesProviderException(TagResult result) {
            this.result = result;
        }

        public TagResult getResult() {
            return result;
        }
    }

    private final List<Shelf> mDefaultTags;

    private final TagsDbProvider mDbProvider;
    private final EPubUtil mEPubUtil;
    private final ConnectionUtil mConnectionUtil;
    private final OneStore mOneStore;
    private final Lazy<LibrarySyncManager> mLibrarySyncManager;

    /**
     * Magazines are shown in every build except the three regional ones named here.
     */
    public static boolean shouldHaveMagazines() {
        return !Application.IS_JAPAN_APP && !Application.IS_BOL_APP && !Application.IS_EBOOK_ASIA_APP;
    }

    TagsProvider(OneStore oneStore, EPubUtil ePubUtil, BookDataContentChangedNotifier bookDataContentChangedNotifier, ConnectionUtil connectionUtil, Lazy<LibrarySyncManager> librarySyncManager) {
        mOneStore = oneStore;
        mEPubUtil = ePubUtil;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mDbProvider = new TagsDbProvider();
        mDefaultTags = buildDefaultTagsList();
        mConnectionUtil = connectionUtil;
        mLibrarySyncManager = librarySyncManager;
    }

    /**
     * A tag which is <b>not</b> one of the default ones must very likely be a
     * user tag.
     *
     * @return read-only set of the default tags' names
     */
    public Set<String> getDefaultTagsNames() {
        // A new set is built on every call, so changes to the result cannot affect mDefaultTags.
        Set<String> names = new HashSet<String>();
        for (Shelf defaultShelf : mDefaultTags) {
            names.add(defaultShelf.getName());
        }
        return Collections.unmodifiableSet(names);
    }

    /**
     * The purpose of this collection is to provide a way to retrieve elements from
     * the app code.
     *
     * @return read-only list of the default shelves
     */
    private List<Shelf> buildDefaultTagsList() {
        List<Shelf> defaultShelvesList = new ArrayList<Shelf>();

        defaultShelvesList.add(new Shelf(DefaultTagIds.ALL, R.string.library_subnav_shelf_all,
                LibraryListType.ALL));
        // The Magazines shelf is left out for app builds where shouldHaveMagazines returns false.
        // Lookups for its id then return null.
        if (shouldHaveMagazines()) {
            defaultShelvesList.add(new Shelf(DefaultTagIds.MAGAZINES, R.string.library_subnav_shelf_magazines, LibraryListType.MAGAZINES));
        }
        defaultShelvesList.add(new Shelf(DefaultTagIds.WANT_TO_READ,
                R.string.library_subnav_shelf_want_to_read, LibraryListType.PREVIEWS));
        defaultShelvesList.add(new Shelf(DefaultTagIds.IM_READING,
                R.string.library_subnav_shelf_im_reading, LibraryListType.IM_READING));
        defaultShelvesList.add(new Shelf(DefaultTagIds.FINISHED,
                R.string.library_subnav_shelf_finished, LibraryListType.FINISHED));
        // This id is a literal string, not a DefaultTagIds constant. It uses the same list type as
        // WANT_TO_READ.
        defaultShelvesList.add(new Shelf("READING_LIST_LIBRARY_PREVIEWS",
                R.string.library_subnav_shelf_previews, LibraryListType.PREVIEWS));
        defaultShelvesList.add(new Shelf(DefaultTagIds.BOOKS_TAB,
                R.string.library_subnav_shelf_books, LibraryListType.BOOKS_TAB));
        defaultShelvesList.add(new Shelf(DefaultTagIds.AUDIOBOOKS_TAB,
                R.string.library_tab_title_audiobooks, LibraryListType.AUDIOBOOKS_TAB));
        defaultShelvesList.add(new Shelf(DefaultTagIds.AUTHORS_TAB,
                R.string.library_tab_title_authors, LibraryListType.AUTHORS_TAB));
        defaultShelvesList.add(new Shelf(DefaultTagIds.MAGAZINES_TAB,
                R.string.library_subnav_shelf_magazines, LibraryListType.MAGAZINES_TAB));
        defaultShelvesList.add(new Shelf(DefaultTagIds.SERIES_TAB,
                R.string.sort_by_series, LibraryListType.SERIES_TAB));

        // The list is fixed at construction time. Callers get a read-only view and cannot add
        // their own default shelves.
        return Collections.unmodifiableList(defaultShelvesList);
    }

    public Shelf getDefaultOrCustomShelf(String shelfId) {
        // Custom shelves are looked up first, so a custom shelf whose id equals a default id hides
        // the default shelf.
        Shelf shelf = getCustomShelf(shelfId);
        if (shelf == null) {
            shelf = getDefaultShelf(shelfId);
        }
        return shelf;
    }

    public Shelf getCustomShelf(String shelfId) {
        return mDbProvider.getCustomShelf(shelfId);
    }

    public Shelf getCustomShelfByName(String shelfName) {
        return mDbProvider.getCustomShelfByName(shelfName);
    }

    /**
     * Get a collection with the ids of the entities that are in an existing
     * shelf.
     *
     * @param shelfId
     * @return ids of the shelf's contents
     */
    public Collection<String> getCustomShelfContentIds(String shelfId) {
        // TODO return a normal collection and lock it.
        // TODO must return a read only collection.
        return mDbProvider.getTagItemsIds(shelfId);
    }

    public Collection<Shelf> getUserTags() {
        return mDbProvider.getUserTags();
    }

    /**
     * Return just the tags' names in no particular order.
     *
     * @return names of the user tags
     */
    public Collection<String> getCustomShelvesNames() {
        return mDbProvider.getUserTagsNames();
    }


    /**
     * @param shelfId
     * @return null if not found
     */
    public Shelf getDefaultShelf(String shelfId) {
        // This is a linear scan over the small fixed list. It throws NullPointerException only if
        // a default shelf has a null id; a null shelfId simply returns null.
        for (Shelf tag : mDefaultTags) {
            if (tag.getId().equals(shelfId)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Returns the count as a string. Deleted tags are not counted, because getUserTags is used
     * rather than getUserTagsWithDeleted.
     */
    public String getCustomShelfCount() {
        return String.valueOf(mDbProvider.getUserTags().size());
    }

    // //////////////////////////////////////////////////
    // // Change operations
    // //////////////////////////////////////////////////

    /**
     * Adds a new tag locally, reports success through the callback and then
     * pushes the changes to the server in the background.
     *
     * @param shelfName
     * @param shelfContentIds
     */
    public void newShelf(String shelfName, Collection<String> shelfContentIds,
                         TagCallback<Pair<TagOperation, TagResult>, Pair<TagOperation, Exception>> callback) {
        Tag tagToCreate = TagUtils.createCreatedTag(shelfName, shelfContentIds,
                mDbProvider.getNextLocalSortIndex());
        saveTag(tagToCreate);
        // Success is reported as soon as the local save is done. Any server failure in the push
        // that follows never reaches the callback.
        reportSuccess(callback, TagOperation.NewShelf);
        pushChangesAndSync();
    }

    /**
     * Removes a shelf. Shelves that were never synced are deleted right away,
     * others are marked as deleted until the server confirms. Reports success
     * through the callback.
     *
     * @param shelfId
     */
    public void removeShelf(String shelfId,
                            TagCallback<Pair<TagOperation, TagResult>, Pair<TagOperation, Exception>> callback) {
        Shelf shelfToDelete = mDbProvider.getCustomShelf(shelfId);
        if (shelfToDelete != null) {
            // A shelf still in the CREATED state has never reached the server, so it can be
            // deleted outright without telling the server anything.
            if (shelfToDelete.getTagInfo().mState == TagState.CREATED) {
                deleteTag(shelfId);
            } else {
                // Synced shelves are kept with a DELETED mark so that pushChanges can send the
                // delete to the server.
                mDbProvider.markTagAsDeleted(shelfId);
            }
        }
        // Success is reported even when no shelf with this id exists.
        reportSuccess(callback, TagOperation.RemoveShelf);
        pushChangesAndSync();
    }

    /**
     * Adds and removes the given contents to and from a shelf.
     *
     * @param shelfId
     * @param itemsToAdd
     * @param itemsToRemove
     */
    public void setShelfContent(final String shelfId, final Collection<String> itemsToAdd,
                                final Collection<String> itemsToRemove,
                                TagCallback<Pair<TagOperation, TagResult>, Pair<TagOperation, Exception>> callback) {
        boolean hasItemsToAdd    = itemsToAdd != null && !itemsToAdd.isEmpty();
        boolean hasItemsToRemove = itemsToRemove != null && !itemsToRemove.isEmpty();
        // shelfContent is updated after the additions so that an item both added and removed in
        // one call is treated as present during the removal pass.
        Collection<String> shelfContent = mDbProvider.getTagItemsIds(shelfId);
        // -- Additions
        Collection<String> actualAdditions = new HashSet<String>();
        Collection<String> sideloadedAdditions = new HashSet<>();
        if (hasItemsToAdd) {
            for (String itemId : itemsToAdd) {
                if (!shelfContent.contains(itemId)) {
                    // If it exists in the DB already, it's not a real addition to the shelf.
                    // TODO perform the add operation on a different thread.
                    if (mEPubUtil.isEpubSideloaded(itemId)) {
                        sideloadedAdditions.add(itemId);
                    } else {
                        actualAdditions.add(itemId);
                    }
                }
            }
            if (!actualAdditions.isEmpty()) {
                mDbProvider.addTagContent(shelfId, actualAdditions, TagContentState.ADDED);
                shelfContent.addAll(actualAdditions);
            }
            if (!sideloadedAdditions.isEmpty()) {
                mDbProvider.addTagContent(shelfId, sideloadedAdditions, TagContentState.SYNCED);
                shelfContent.addAll(sideloadedAdditions);
            }
        }

        Collection<String> actualDeletions = new HashSet<String>();
        Collection<String> sideloadedDeletions = new HashSet<>();
        // -- Removals
        if (hasItemsToRemove) {
            for (String itemId : itemsToRemove) {
                // If it actually exists there.
                if (shelfContent.contains(itemId)) {
                    if (mEPubUtil.isEpubSideloaded(itemId)) {
                        sideloadedDeletions.add(itemId);
                    } else {
                        actualDeletions.add(itemId);
                    }
                }
            }
            if (!actualDeletions.isEmpty()) {
                // Non-sideloaded removals are only marked, so that pushChanges can report them to
                // the server before they are dropped.
                mDbProvider.markItemsRemoved(shelfId, actualDeletions);
                shelfContent.removeAll(actualDeletions);
            }
            if (!sideloadedDeletions.isEmpty()) {
                // Sideloaded items are removed from the database directly instead of being marked,
                // because the server never knew about them.
                mDbProvider.removeContentFromTag(shelfId, sideloadedDeletions);
                shelfContent.removeAll(sideloadedDeletions);
            }
        }
        reportSuccess(callback, TagOperation.SetShelfContent);
        // Nothing is pushed if every requested item was already present, or already absent.
        // Success is still reported either way.
        if (!actualAdditions.isEmpty() || !sideloadedAdditions.isEmpty() || !actualDeletions.isEmpty()
                || !sideloadedDeletions.isEmpty()) {
            pushChangesAndSync();
        }
    }

    /**
     * Sets the name of a shelf. Reports the result through the
     * {@code success} or {@code failure} methods of the callback.
     *
     * @param shelfId
     * @param shelfName
     */
    public void setShelfName(String shelfId, String shelfName,
                             TagCallback<Pair<TagOperation, TagResult>, Pair<TagOperation, Exception>> callback) {
        Shelf shelfToUpdate = mDbProvider.getCustomShelf(shelfId);
        // Only custom shelves can be renamed. Default shelf ids also end up here, because the
        // lookup only searches the database.
        if (shelfToUpdate == null) {
            // The shelf doesn't exist!!
            if (callback != null) {
                callback.failure(new Pair<TagOperation, Exception>(TagOperation.SetShelfName,
                        new ShelvesProviderException(TagResult.InvalidShelfId)));
            }
            return;
        }

        // The last argument marks the shelf as renamed only if the server already knows it. A
        // CREATED shelf will send its current name when it is first pushed.
        mDbProvider.setShelfName(shelfId, shelfName, shelfToUpdate.getTagInfo().mState != TagState.CREATED);

        reportSuccess(callback, TagOperation.SetShelfName);
        pushChangesAndSync();
    }

    public void clear() {
        mDbProvider.clearAllTags();
    }

    /**
     * Runs on a background task, so callers get their callback before the server sees anything.
     * The push is followed by a library sync so server state flows back into the local database.
     */
    private void pushChangesAndSync() {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                pushChanges();
                mLibrarySyncManager.get().doLibrarySyncIfPossible();
            }
        }
        .submit();
    }

    /**
     * Sends the pending local tag changes to the server. Intended to be
     * called off the UI thread.
     */
    public void pushChanges() {
        // TODO retry if fails for reasons other than the device being offline.
        if (mConnectionUtil.isConnected()) {
            // Deleted tags must be included here. Otherwise a tag only marked as deleted would
            // never reach the server and would stay in the database forever.
            Collection<Shelf> tags = mDbProvider.getUserTagsWithDeleted();
            if (!tags.isEmpty()) {
                for (Shelf shelf : tags) {
                    switch (shelf.getTagInfo().mState) {
                        case CREATED:
                            handleNewTag(shelf);
                            break;
                        case RENAMED:
                            handleRenamedTag(shelf);
                            break;
                        case DELETED:
                            handleRemovedTag(shelf);
                            break;
                        default:
                            break;
                    }
                    // Contents are pushed only for tags the server already knows. A CREATED tag's
                    // items go out with the tag itself in handleNewTag, and a DELETED tag's
                    // contents no longer matter.
                    if (!Helper.equalsAny(shelf.getTagInfo().mState,
                            TagState.CREATED, TagState.DELETED)) {
                        handleRemovedContents(shelf);
                        handleAddedContents(shelf);
                    }
                }
            }
        }
    }

    private void handleAddedContents(ListItem shelf) {
        Collection<TagItem> addedItems = mDbProvider.getAddedTagItems(shelf.getId());
        boolean success = mOneStore.addItemsToTag(shelf.getId(), addedItems);
        if (success) {
            // Only a successful server call clears the ADDED state. On failure the additions are
            // resent on the next push.
            mDbProvider.markContentSynced(shelf.getId());
        }
    }

    private void handleRemovedContents(ListItem shelf) {
        Collection<TagItem> removedItems = mDbProvider.getRemovedTagItems(shelf.getId());
        boolean success = mOneStore.removeItemsFromTag(shelf.getId(), removedItems);
        if (success) {
            // Removed items are deleted locally only after the server accepts the removal. On
            // failure they stay marked as removed and are retried on the next push.
            mDbProvider.removeContentFromTag(shelf.getId(), Helper.map(removedItems, tagItem -> tagItem.mRevisionId));
        }
    }

    private void handleRemovedTag(ListItem shelf) {
        boolean success = mOneStore.deleteTag(shelf.getId());
        if (success) {
            // The local row is dropped only after the server confirms the delete. Until then the
            // tag stays marked as DELETED.
            deleteTag(shelf.getId());
        }
    }

    private void handleRenamedTag(Shelf shelf) {
        boolean success = mOneStore.renameTag(shelf.getId(), shelf.getName());
        if (success) {
            mDbProvider.markTagAsSynced(shelf.getId());
        }
    }

    private void handleNewTag(Shelf shelf) {
        Collection<TagItem> itemsToSend = mDbProvider.getAddedTagItems(shelf.getId());
        Tag newTag = new Tag();
        newTag.mName = shelf.getName();
        newTag.mItems = new HashSet<>(itemsToSend);
        // An empty or null id means the server call failed. The tag then stays CREATED locally and
        // is sent again on the next push.
        String newShelfId = mOneStore.addNewTag(newTag);
        if (!TextUtils.isEmpty(newShelfId)) {
            String oldId = shelf.getId();
            // The local id is replaced by the server id before marking it synced. Later calls must
            // use newShelfId, because oldId no longer exists in the database.
            mDbProvider.setTagId(oldId, newShelfId);
            mDbProvider.markTagAsSynced(newShelfId);
            mDbProvider.markContentSynced(newShelfId);
            // Listeners holding the old local id are told about the new one, so references to the
            // shelf stay valid.
            mBookDataContentChangedNotifier.notifyShelfIdChanged(oldId, newShelfId);
        }
    }

    /**
     * Save a tag.
     * <p/>
     * If a custom shelf with the same name already exists, its id is first
     * changed to the id of the tag being saved, and listeners are notified of
     * the id change after saving.
     *
     * @param tagToSave
     */
    public void saveTag(Tag tagToSave) {
        // The id change must happen before saving. Otherwise the new tag and an existing shelf
        // with the same name would coexist as two rows.
        String oldId = tryToUpdateTagId(tagToSave);
        // Save the new tag.
        mDbProvider.saveTag(tagToSave);

        // A non-null oldId means an existing shelf was re-keyed. Listeners get the old and new ids
        // only after the save has completed.
        if (oldId != null) {
            mBookDataContentChangedNotifier.notifyShelfIdChanged(oldId, tagToSave.getInternalId());
        }
    }

    /**
     * If a custom shelf with the same name as the tag to save exists, the
     * database is updated so that the shelf gets the tag's id.
     *
     * @param tagToSave
     * @return the previous id of the renamed shelf, or null if there was none
     */
    private String tryToUpdateTagId(Tag tagToSave) {
        // The match is made by name, so a shelf with the same name, even a locally created one,
        // takes on the incoming tag's id.
        Shelf oldShelf = mDbProvider.getCustomShelfByName(tagToSave.mName);
        String oldId = null;

        if (oldShelf != null) {
            oldId = oldShelf.getId();
            mDbProvider.setTagId(oldId, tagToSave.getInternalId());
        }

        return oldId;
    }

    private void deleteTag(String tagId) {
        mDbProvider.deleteTag(tagId);
    }

    public void deleteTags(Collection<String> tagIds) {
        mDbProvider.deleteTags(tagIds);
    }

    public void updateSortOrder(Iterable<Shelf> shelves) {
        // Sort order follows the iteration order of the argument, starting at 0. For example,
        // three shelves get 0, 1 and 2.
        int i = 0;
        for (Shelf shelf : shelves) {
            shelf.getTagInfo().mLocalSortOrder = i++;
        }
        // The shelves must be iterable a second time, because the database update walks them again
        // after the indices are assigned.
        mDbProvider.updateSortOrder(shelves);
    }

    public int getNextLocalSortIndex() {
        return mDbProvider.getNextLocalSortIndex();
    }

    /**
     * A null callback is allowed, and every public change operation works without one.
     */
    private void reportSuccess(
            TagCallback<Pair<TagOperation, TagResult>, Pair<TagOperation, Exception>> callback,
            TagOperation operation) {
        if (callback != null) {
            callback.success(new Pair<TagOperation, TagResult>(operation, TagResult.Success));
        }
    }
}
