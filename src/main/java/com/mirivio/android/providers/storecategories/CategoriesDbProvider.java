/*
 * Stores each category's ordered list of cross-revision ids in a "Categories" table and reads it
 * back in the same order. saveCategory replaces a category's rows inside a transaction helper and
 * writes each id with its list position as ServerOrder. getCategoryCrossRevisionIds selects by
 * CategoryId and sorts on ServerOrder. Both go through Querier helpers and getDb() from
 * DbProviderImpl.
 */
package com.mirivio.android.providers.storecategories;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CategoriesDbProvider extends DbProviderImpl {
    @Inject
    CategoriesDbProvider(Context ctx) {
        super(ctx);
    }

    void saveCategory(final Category category, final List<String> crossRevisionIds) {
        // The old rows for this category are deleted before the inserts, so only the new list
        // remains; without the delete, rows from earlier saves would stay and repeat ServerOrder
        // values.
        new Querier<Void>().tryQueryInTransaction(unused -> {
            Where where = WhereBuilder.create()
                    .equalsArg("CategoryId", category.getCategoryId())
                    .build();
            getDb().delete("Categories", where.getWhereClause(), where.getWhereArgs());

            for (int i = 0; i < crossRevisionIds.size(); i++) {
                ContentValues contentValues = new ContentValues(3);
                contentValues.put("CategoryId", category.getCategoryId());
                // ServerOrder is the list index, so ids ["a", "b", "c"] are stored as 0, 1 and 2
                // and come back in that order.
                contentValues.put("ServerOrder", i);
                contentValues.put("CrossRevisionId", crossRevisionIds.get(i));
                getDb().insert("Categories", null, contentValues);
            }
            return null;
        });
    }

    List<String> getCategoryCrossRevisionIds(final Category category) {
        List<String> crossRevisionIds = new Querier<List<String>>().tryQuery(outCursor -> {
            Where where = WhereBuilder.create()
                    .equalsArg("CategoryId", category.getCategoryId())
                    .build();
            // The ServerOrder ASC sort is what restores the saved order; without it the row order
            // of the query is not defined.
            outCursor.cursor = getDb().query("Categories", new String[]{"CrossRevisionId"},
                    where.getWhereClause(), where.getWhereArgs(), null, null, "ServerOrder ASC");
            List<String> ids = new ArrayList<>(outCursor.cursor.getCount());
            while (outCursor.cursor.moveToNext()) {
                ids.add(outCursor.getString("CrossRevisionId"));
            }
            return ids;
        });
        // When tryQuery returns null, callers get an empty list instead of null.
        if (crossRevisionIds == null) {
            crossRevisionIds = Collections.emptyList();
        }
        return crossRevisionIds;
    }
}
