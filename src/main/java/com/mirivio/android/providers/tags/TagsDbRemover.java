/*
 * Deletes tag data from the Tags and Tags_Contents tables through one shared instance built on the
 * application context. Each delete method runs its statements inside a tryQueryInTransaction
 * callback that returns null, while clearAllTags clears both tables with clearTable outside any
 * such callback.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.Collection;

final class TagsDbRemover extends DbProviderImpl {
    private static final TagsDbRemover INSTANCE = new TagsDbRemover();

    static TagsDbRemover getInstance() {
        return INSTANCE;
    }

    private TagsDbRemover() {
        super(Application.getContext());
    }

    /**
     * The tag row and its content rows are deleted in the same callback, so a tag's contents go
     * with it.
     */
    void deleteTag(final String tagId) {
        new Querier<>().tryQueryInTransaction(outCursor -> {
            getDb().delete("Tags", "TagId = ?", new String[]{tagId});
            getDb().delete("Tags_Contents", "TagId = ?", new String[]{tagId});
            return null;
        });
    }

    void deleteTags(final Collection<String> ids) {
        new Querier<>().tryQueryInTransaction(outCursor -> {
            // Both tables are matched with an IN clause over all the given ids.
            Where tagsWhere = WhereBuilder.create().in("TagId", ids).build();
            getDb().delete("Tags", tagsWhere.getWhereClause(), tagsWhere.getWhereArgs());

            Where tagsContentWhere = WhereBuilder.create().in("TagId", ids).build();
            getDb().delete("Tags_Contents", tagsContentWhere.getWhereClause(), tagsContentWhere.getWhereArgs());
            return null;
        });
    }

    /**
     * Runs one delete per revision id, each matching both the tag id and that revision id.
     */
    void removeContentFromTag(final String tagId, final Iterable<String> revisionIds) {
        new Querier<>().tryQueryInTransaction(outCursor -> {
            for (String revisionId : revisionIds) {
                getDb().delete("Tags_Contents",
                        "TagId = ? AND RevisionId = ? ",
                        new String[] {tagId, revisionId});
            }
            return null;
        });
    }

    void clearAllTags() {
        clearTable("Tags");
        clearTable("Tags_Contents");
    }
}
