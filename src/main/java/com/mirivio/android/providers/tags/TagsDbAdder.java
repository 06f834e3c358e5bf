/*
 * Writes tag data into the local Tags and Tags_Contents tables through one shared instance.
 * saveTag replaces a whole tag: it deletes the tag's content rows, replaces its Tags row and then
 * inserts its current items. The other methods each change one aspect of a tag: they add content
 * rows, rename a tag, change a tag id in both tables, or store the local sort order. Work that
 * touches several rows or both tables runs inside tryQueryInTransaction, and single updates use
 * tryQuery.
 */
package com.mirivio.android.providers.tags;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

final class TagsDbAdder extends DbProviderImpl {

    private static final TagsDbAdder INSTANCE = new TagsDbAdder();

    static TagsDbAdder getInstance() {
        return INSTANCE;
    }

    private TagsDbAdder() {
        super(Application.getContext());
    }

    void saveTag(final Tag tag) {
        new Querier<>().tryQueryInTransaction(container -> {
            // The old content rows must be deleted before the new ones are inserted; otherwise
            // items dropped from the tag would stay in Tags_Contents.
            cleanupLocalItems(tag);
            insertIntoTagsTable(tag, true);
            insertIntoTagsContentsTable(tag);

            return null;
        });
    }

    /**
     * Writes one row per revision id with the given state and returns the items that were written.
     * Ids that are not in the library's content ids are skipped without error.
     */
    Collection<TagItem> addTagContent(final String tagId, final Iterable<String> revisionIds,
            final TagContentState type) {
        final Collection<TagItem> result = new Querier<Collection<TagItem>>().tryQueryInTransaction(container -> {
            final Collection<String> libraryIds = Application.getAppComponent().contentProvider().getLibraryContentIDs();
            final Collection<TagItem> items = new HashSet<>();

            for (String revisionId : revisionIds) {
                if (libraryIds.contains(revisionId)) {
                    final Where where = WhereBuilder.create()
                            .equalsArg("TagId", tagId).and()
                            .equalsArg("RevisionId", revisionId).build();

                    final ContentValues itemValues = getTagItemValues(tagId, revisionId, type);

                    // The row is keyed on TagId and RevisionId, so adding an id that is already on
                    // the tag updates that row's state instead of creating a second row.
                    updateOrInsert("Tags_Contents", where, itemValues);
                    items.add(TagItem.fromContentValues(itemValues));
                }
            }

            return items;
        });

        // A null result from the querier becomes an empty list, so callers never receive null.
        if (result == null) {
            return Collections.emptyList();
        }

        return result;
    }

    /**
     * Renames the tag. When isFullUpdate is false, only Name changes and the existing State is
     * kept.
     */
    void setShelfName(final String tagId, final String newName, final boolean isFullUpdate) {
        new Querier<>().tryQuery(container -> {
            final ContentValues contentValues = new ContentValues();

            contentValues.put("Name", newName);
            if (isFullUpdate) {
                contentValues.put("State", TagState.RENAMED.toString());
            }
            final Where where = WhereBuilder.create()
                    .equalsArg("TagId", tagId).build();

            getDb().update("Tags", contentValues, where.getWhereClause(), where.getWhereArgs());

            return null;
        });
    }

    /**
     * Changes the id from tagId to internalId in both tables. If only Tags were updated, the
     * content rows would keep the old TagId, and TagsDbGetter would drop them because no tag would
     * match.
     */
    void setTagId(final String tagId, final String internalId) {
        new Querier<>().tryQueryInTransaction(container -> {
            setIdInTags(tagId, internalId);
            setIdInTagsContents(tagId, internalId);

            return null;
        });
    }

    /**
     * Issues one update per shelf, matched by shelf.getId(). A shelf with no row in Tags changes
     * nothing.
     */
    void updateSortOrder(final Iterable<Shelf> shelves) {
        new Querier<>().tryQueryInTransaction(container -> {
            for (Shelf shelf : shelves) {
                final ContentValues contentValues = new ContentValues();

                contentValues.put("LocalSortOrder", shelf.getTagInfo().mLocalSortOrder);

                final Where where = WhereBuilder.create()
                        .equalsArg("TagId", shelf.getId()).build();

                getDb().update("Tags", contentValues, where.getWhereClause(), where.getWhereArgs());
            }

            return null;
        });
    }

    private void setIdInTagsContents(String tagId, String internalId) {
        final ContentValues tagContentsValues = new ContentValues();
        tagContentsValues.put("TagId", internalId);
        final Where where = WhereBuilder.create()
                .equalsArg("TagId", tagId).build();

        getDb().update("Tags_Contents", tagContentsValues, where.getWhereClause(),
                where.getWhereArgs());
    }

    private void setIdInTags(String tagId, String internalId) {
        final ContentValues tagValues = new ContentValues();
        tagValues.put("TagId", internalId);
        final Where where = WhereBuilder.create()
                .equalsArg("TagId", tagId).build();

        getDb().update("Tags", tagValues, where.getWhereClause(), where.getWhereArgs());
    }

    /**
     * When replaceOldRow is true, a conflicting row is replaced. When it is false, the existing
     * row is kept and the new values are ignored. saveTag always passes true.
     */
    private void insertIntoTagsTable(Tag tag, boolean replaceOldRow) {
        final ContentValues tagsValues = tag.toContentValues();

        if (replaceOldRow) {
            getDb().replace("Tags", null, tagsValues);
        } else {
            getDb().insertWithOnConflict("Tags", null, tagsValues,
                    SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * replaceOrThrow throws an SQLException when a row cannot be written, instead of returning -1,
     * so the failure surfaces inside the transaction lambda.
     */
    private void insertIntoTagsContentsTable(Tag tag) {
        for (ContentValues contentValues : tag.itemsToContentValues()) {
            getDb().replaceOrThrow("Tags_Contents", null, contentValues);
        }
    }

    /**
     * Matches rows by the tag's internal id, which is the same key that TagsDbGetter uses to
     * attach content rows to tags.
     */
    private void cleanupLocalItems(Tag tag) {
        final Where where = WhereBuilder.create()
                .equalsArg("TagId", tag.getInternalId()).build();

        getDb().delete("Tags_Contents", where.getWhereClause(), where.getWhereArgs());
    }

    /**
     * Every row built here has the type ProductRevisionTagItem, and its State is the enum name,
     * for example "ADDED".
     */
    private ContentValues getTagItemValues(String shelfId, String contentId, TagContentState type) {
        final ContentValues localTagItem = new ContentValues();

        localTagItem.put("TagId", shelfId);
        localTagItem.put("Type",
                TagItemType.ProductRevisionTagItem.toString());
        localTagItem.put("RevisionId", contentId);
        localTagItem.put("State", type.toString());

        return localTagItem;
    }

}
