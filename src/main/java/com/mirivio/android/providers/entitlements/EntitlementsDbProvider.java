/*
 * Persists entitlements in the Readable_Entitlements table and reports each outcome as a boolean
 * or collection, which CachingEntitlementsProvider uses to decide whether to update its cache.
 * Each operation runs through a Querier, and a null result from it is treated as failure: false
 * for writes and an empty collection for reads. Saves and sync marks run inside one transaction
 * each. The short-cover cleanup selects matching ids and then deletes them as two separate
 * statements.
 */
package com.mirivio.android.providers.entitlements;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.inject.Inject;

class EntitlementsDbProvider extends DbProviderImpl {
    @Inject
    EntitlementsDbProvider(Context context) {
        super(context);
    }

    /**
     * A null or empty collection returns false without opening a transaction. Otherwise every
     * entitlement is written in one transaction, and a null Boolean from the Querier is read as
     * false.
     */
    boolean saveEntitlements(final Collection<ReadableEntitlement> entitlements) {
        Boolean success = false;

        if (entitlements != null && !entitlements.isEmpty()) {
            success = new Querier<Boolean>().tryQueryInTransaction((outCursor) -> {
                for (ReadableEntitlement entitlement : entitlements) {
                    insertEntitlement(entitlement);
                }
                return true;
            });
        }

        return success != null ? success : false;
    }

    boolean deleteEntitlementsByEntitlementId(final Collection<String> entitlementIds) {
        Boolean success = false;

        // Callers must pass a non-null collection. True means the delete statement ran, not that
        // any row matched, since the deleted-row count is not checked.
        if (!entitlementIds.isEmpty()) {
            success = new Querier<Boolean>().tryQuery(outCursor -> {
                Where deleteWhere = WhereBuilder.create().in("EntitlementId", entitlementIds).build();
                getDb().delete("Readable_Entitlements", deleteWhere.getWhereClause(), deleteWhere.getWhereArgs());
                return true;
            });
        }

        return success != null ? success : false;
    }

    Collection<String> deleteShortCoverEntitlementsAndReturnContentIds() {
        // Returns the deleted rows' EntitlementId values. A failed delete yields an empty list, so
        // callers never get ids whose rows may remain.
        Collection<String> entitlementIds = getShortCoversEntitlementIds();
        boolean success = deleteEntitlementsByEntitlementId(entitlementIds);
        if (!success) {
            entitlementIds = Collections.emptyList();
        }
        return entitlementIds;
    }

    Collection<ReadableEntitlement> getEntitlementsForInitialCache() {
        /*
         * Queries for all entitlements.
         */
        Collection<ReadableEntitlement> result = new Querier<Collection<ReadableEntitlement>>().tryQuery(outCursor -> {
            outCursor.cursor = query("Readable_Entitlements", null);
            // Rows go into a HashSet, so entitlements that compare equal are kept once.
            Collection<ReadableEntitlement> entitlements = new HashSet<>();
            while (outCursor.cursor.moveToNext()) {
                entitlements.add(ReadableEntitlement.fromCursor(outCursor));
            }
            return entitlements;
        });
        if (result == null) {
            result = Collections.emptySet();
        }
        return result;
    }

    Collection<ReadableEntitlement> markAsSynced(final Collection<ReadableEntitlement> syncedEntitlements) {
        // syncedEntitlements must be non-null. All updates share one transaction; each sets
        // IsSentToServer to true on the row whose EntitlementId matches, rewriting that same
        // EntitlementId.
        Boolean success = new Querier<Boolean>().tryQueryInTransaction((outCursor) -> {
            for (ReadableEntitlement entitlement : syncedEntitlements) {
                ContentValues values = new ContentValues();
                values.put("EntitlementId", entitlement.mId);
                values.put("IsSentToServer", true);
                getDb().update("Readable_Entitlements", values, "EntitlementId = ?", new String[] {entitlement.mId});
            }
            return true;
        });

        if (success != null && success) {
            // On success the updated rows are read back by id, so the caller receives stored state
            // rather than the objects it passed.
            return getEntitlementsByEntitlementIds(Helper.map(syncedEntitlements, entitlement -> entitlement.mId));
        } else {
            return Collections.emptyList();
        }
    }

    private Collection<String> getShortCoversEntitlementIds() {
        Collection<String> result = new Querier<Collection<String>>().tryQuery(outCursor -> {
            // The LIKE pattern matches ids starting with Shortcovers. Only the EntitlementId
            // column is read, and the list is presized to the cursor's row count.
            Where where = WhereBuilder.create().custom("EntitlementId LIKE 'Shortcovers%'").build();
            outCursor.cursor = getDb().query("Readable_Entitlements",
                    new String[] {"EntitlementId"},
                    where.getWhereClause(), where.getWhereArgs(),
                    null, null, null);

            Collection<String> entitlementIds = new ArrayList<String>(outCursor.cursor.getCount());
            while (outCursor.cursor.moveToNext()) {
                entitlementIds.add(outCursor.getString("EntitlementId"));
            }
            return entitlementIds;
        });
        if (result == null) {
            result = Collections.emptyList();
        }
        return result;
    }

    private void insertEntitlement(ReadableEntitlement entitlement) {
        ContentValues values = entitlement.toContentValues();
        // The clause matches a row whose EntitlementId equals mId or whose ProductId equals
        // mRevisionId, so either identifier alone matches an existing row.
        Where where = WhereBuilder.create().equalsArg("EntitlementId", entitlement.mId).or()
                .equalsArg("ProductId", entitlement.mRevisionId).build();

        updateOrInsert("Readable_Entitlements", where, values);
    }

    private Collection<ReadableEntitlement> getEntitlementsByEntitlementIds(Iterable<String> entitlementIds) {
        Collection<ReadableEntitlement> result = new Querier<Collection<ReadableEntitlement>>().tryQuery(outCursor -> {
            Where where = WhereBuilder.create().in("EntitlementId", entitlementIds).build();
            outCursor.cursor = query("Readable_Entitlements", where);
            Collection<ReadableEntitlement> entitlements = new HashSet<>();
            while (outCursor.cursor.moveToNext()) {
                entitlements.add(ReadableEntitlement.fromCursor(outCursor));
            }
            return entitlements;
        });
        // Unlike the initial load, a failed query here yields an empty list rather than an empty
        // set.
        if (result == null) {
            result = Collections.emptyList();
        }
        return result;
    }
}
