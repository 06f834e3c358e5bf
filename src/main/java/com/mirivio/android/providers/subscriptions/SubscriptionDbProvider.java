/*
 * Stores the user's book subscription entitlements in the Subscription_Entitlements table and
 * answers questions about them. Reads merge one query per status, Active before Cancelled before
 * Inactive. Each query skips locked rows and keeps only the row with the latest NextBillingDate,
 * so the first merged row is the highest-priority entitlement. Whether any valid subscription
 * exists is cached in memory, and every save and clear invalidates that cache. Queries run through
 * Querier.tryQuery, whose lambda fills a CursorContainer.
 */
package com.mirivio.android.providers.subscriptions;

import android.database.Cursor;
import android.database.MergeCursor;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.helpers.db.WhereBuilderConnector;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SubscriptionDbProvider extends DbProviderImpl {
    /**
     * Holds the has-valid-subscription answer between calls. It must be invalidated after any
     * change to the table, or the answer goes stale.
     */
    private final SubscriptionsDbCache mCache = new SubscriptionsDbCache();

    @Inject
    SubscriptionDbProvider() {
        super(Application.getContext());
    }

    void saveEntitlement(final BookSubscriptionEntitlement subscriptionEntitlement) {
        if (subscriptionEntitlement != null) {
            // Updates the row with the same EntitlementId or inserts a new one. It then
            // invalidates the cache so the next hasValidSubscription reads the table again.
            new Querier<Integer>().tryQuery(outCursor -> {
                final Where where = WhereBuilder.create()
                        .equalsArg("EntitlementId", subscriptionEntitlement.mId)
                        .build();

                updateOrInsert("Subscription_Entitlements", where, subscriptionEntitlement.toContentValues());
                mCache.invalidate();

                return null;
            });
        }
    }

    // Subscription related logic
    boolean hasValidSubscription() {
        final Boolean hasValidSubscription = mCache.getHasValidSubscription();
        // A non-null cached value is returned directly. Otherwise true means at least one unlocked
        // Active or Cancelled row exists. A null query result counts as false through
        // Boolean.TRUE.equals, and the answer is handed to the cache.
        return hasValidSubscription != null ? hasValidSubscription : mCache.updateHasValidSubscription(
                Boolean.TRUE.equals(new Querier<Boolean>().tryQuery(outCursor -> {
                    fetchSubscriptionColumns(outCursor, new String[]{"EntitlementId"}, true);
                    return outCursor.cursor.getCount() > 0;
                })));
    }

    boolean hasSubscribedEbookOnly() {
        // A missing entitlement gives false for this and the two plan checks below.
        final BookSubscriptionEntitlement sub = getBookSubscriptionEntitlement(true);
        return sub == null ? false : sub.isEbookOnly();
    }

    boolean hasSubscribedAudiobookOnly() {
        final BookSubscriptionEntitlement sub = getBookSubscriptionEntitlement(true);
        return sub == null ? false : sub.isAudiobookOnly();
    }

    boolean hasSubscribedEbookAudiobookCombined() {
        final BookSubscriptionEntitlement sub = getBookSubscriptionEntitlement(true);
        return sub == null ? false : sub.isEbookAudiobookCombined();
    }

    // Fetch Subscription Entitlements from db;
    // Active entitlement has priority over the Cancelled
    // and Inactive has the lowest priority
    private void fetchSubscriptionColumns(final CursorContainer outCursor, final String[] columns, final boolean activeOnly) {
        Cursor[] cursors;

        // With activeOnly the Inactive query is left out. Each sub-cursor holds at most one row,
        // so the merged cursor has at most two or three rows, in priority order.
        if (activeOnly) {
            cursors = new Cursor[] {fetchSubscriptionColumns(columns, SubscriptionStatus.Active),
                    fetchSubscriptionColumns(columns, SubscriptionStatus.Cancelled)};
        } else {
            cursors = new Cursor[] {fetchSubscriptionColumns(columns, SubscriptionStatus.Active),
                    fetchSubscriptionColumns(columns, SubscriptionStatus.Cancelled),
                    fetchSubscriptionColumns(columns, SubscriptionStatus.Inactive)};
        }

        outCursor.cursor = new MergeCursor(cursors);
    }

    private Cursor fetchSubscriptionColumns(String[] columns, SubscriptionStatus subscriptionStatus) {
        // Rows whose IsLocked equals "1" are excluded, and the status is matched by its toString
        // form.
        final WhereBuilderConnector whereBuilder = WhereBuilder.create()
                .not()
                .equalsArg("IsLocked", "1");
        whereBuilder.and().equalsArg("SubscriptionStatus", subscriptionStatus.toString());
        final Where where = whereBuilder.build();

        // Ordering by NextBillingDate descending with limit "1" keeps only the latest-billing
        // entitlement for this status.
        return getDb().query("Subscription_Entitlements",
                columns,
                where.getWhereClause(),
                where.getWhereArgs(),
                null, null,
                "NextBillingDate DESC", "1");
    }

    BookSubscriptionEntitlement getBookSubscriptionEntitlement(final boolean activeOnly) {
        return new Querier<BookSubscriptionEntitlement>().tryQuery(outCursor -> {
            // Null columns select every column for fromCursor; with no rows the result is null.
            fetchSubscriptionColumns(outCursor, null, activeOnly);
            return outCursor.cursor.moveToNext() ? BookSubscriptionEntitlement.fromCursor(outCursor) : null;
        });
    }

    boolean hasInactiveSubscription() {
        // Unlike the merged queries, this one neither excludes locked rows nor limits results, so
        // any Inactive row counts. A null query result is read as false.
        final Boolean hasInactiveSub = new Querier<Boolean>().tryQuery(outCursor -> {

            final Where where = WhereBuilder.create()
                    .equalsArg("SubscriptionStatus", SubscriptionStatus.Inactive.toString())
                    .build();

            outCursor.cursor = getDb().query("Subscription_Entitlements", new String[] {"EntitlementId"},
                    where.getWhereClause(), where.getWhereArgs(), null, null, null);

            return outCursor.cursor.getCount() > 0;
        });
        return hasInactiveSub == null ? false : hasInactiveSub.booleanValue();
    }

    boolean hasInactiveSubscriptionOnly() {
        // True when an Inactive row exists but no unlocked Active or Cancelled one does.
        return hasInactiveSubscription() && (getBookSubscriptionEntitlement(true) == null);
    }

    @Override
    public void clear() {
        // The cache is invalidated after the base clear so its answer cannot outlive the emptied
        // data.
        super.clear();
        mCache.invalidate();
    }
}
