/*
 * Changes the State column of tag and tag-content rows without deleting any row. A tag can be
 * marked deleted, and its content marked removed, in one transaction. Individual items can be
 * marked removed, and a tag or all of its content can be marked synced. Each method selects rows
 * by TagId, and markItemsRemoved with a list also selects by RevisionId.
 */
package com.mirivio.android.providers.tags;

import android.content.ContentValues;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;

final class TagsDbMarker extends DbProviderImpl {

    private static final TagsDbMarker INSTANCE = new TagsDbMarker();

    static TagsDbMarker getInstance() {
        return INSTANCE;
    }

    private TagsDbMarker() {
        super(Application.getContext());
    }

    /**
     * Sets every content row of the tag to SYNCED, whatever its current state, including rows
     * marked REMOVED.
     */
    void markContentSynced(final String tagId) {
        new Querier<>().tryQueryInTransaction(container -> {
            final ContentValues contentValues = new ContentValues();

            contentValues.put("State", TagContentState.SYNCED.name());

            getDb().update("Tags_Contents", contentValues, "TagId = ?",
                    new String[] { tagId });

            return null;
        });
    }

    /**
     * The tag row and its content rows are updated inside one transaction lambda, so the tag is
     * marked DELETED and all of its items are marked REMOVED.
     */
    void markTagAsDeleted(String tagId) {
        new Querier<>().tryQueryInTransaction(container -> {
            final ContentValues contentValues = new ContentValues();

            contentValues.put("State", TagState.DELETED.toString());

            getDb().update("Tags", contentValues, "TagId = ?", new String[] { tagId });

            markItemsRemoved(tagId);

            return null;
        });
    }

    /**
     * Returns early when tagId is null and leaves the content rows untouched.
     */
    private void markItemsRemoved(String tagId) {
        if (tagId == null) {
            return;
        }

        final ContentValues values = new ContentValues();

        values.put("State", TagContentState.REMOVED.toString());

        getDb().update("Tags_Contents", values, "TagId = ?",
                new String[] { tagId });
    }

    /**
     * Issues one update per revision id. An id with no matching row for this shelf changes
     * nothing, and an empty iterable does nothing.
     */
    void markItemsRemoved(String shelfId, Iterable<String> contentProductRevisions) {
        new Querier<>().tryQueryInTransaction(unused -> {
            for (String id : contentProductRevisions) {
                final ContentValues values = new ContentValues();

                values.put("State", TagContentState.REMOVED.toString());

                final Where where = WhereBuilder.create()
                        .equalsArg("TagId", shelfId).and()
                        .equalsArg("RevisionId", id).build();

                getDb().update("Tags_Contents", values, where.getWhereClause(), where.getWhereArgs());
            }

            return null;
        });
    }

    /**
     * Changes only the tag's own State to SYNCED. Its content rows keep their states, and
     * markContentSynced updates those separately.
     */
    void markTagAsSynced(String tagId) {
        new Querier<>().tryQuery(container -> {
            final ContentValues contentValues = new ContentValues();

            contentValues.put("State", TagState.SYNCED.toString());

            getDb().update("Tags",
                    contentValues, "TagId = ?", new String[] { tagId });

            return null;
        });
    }
}
