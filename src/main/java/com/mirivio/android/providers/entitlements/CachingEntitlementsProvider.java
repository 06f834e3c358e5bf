/*
 * Keeps an in-memory copy of the stored entitlements and answers every lookup from it. Each change
 * is written to the database first and applied to the cache only when the database step reports
 * success. start fills the cache from the database; lookups never fall back to the database, so
 * they find nothing until start has run. One read-write lock guards the cache: lookups share the
 * read lock, while start, saves, sync marks, deletes and clear hold the write lock across both the
 * database call and the cache update.
 */
package com.mirivio.android.providers.entitlements;

import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Func0;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CachingEntitlementsProvider implements StartableModule, EntitlementsProvider {
    private final EntitlementsDbProvider mDbProvider;
    private final EntitlementsCache mCache;
    /**
     * Resolved only when isInLibrary first needs it, not at construction.
     */
    private final Lazy<SubscriptionProvider> mSubscriptionProvider;
    private final ReentrantReadWriteLock mLock;

    @Inject
    CachingEntitlementsProvider(EntitlementsDbProvider dbProvider, EntitlementsCache cache, Lazy<SubscriptionProvider> subscriptionProvider) {
        mDbProvider = dbProvider;
        mCache = cache;
        mSubscriptionProvider = subscriptionProvider;
        mLock = new ReentrantReadWriteLock();
    }

    @Override
    public void start() {
        runInWriteLock(() -> {
            for (ReadableEntitlement entitlement : mDbProvider.getEntitlementsForInitialCache()) {
                mCache.add(entitlement);
            }
        });
    }

    @Override
    public ReadableEntitlement getEntitlementByContentId(String contentId) {
        return runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
    }

    @Override
    public Collection<ReadableEntitlement> getEntitlementsByContentIds(Collection<String> contentIds) {
        // Each id takes the read lock separately, so a write can land between two lookups. Ids
        // with no cached entitlement are skipped, so the result may be shorter than the input and
        // holds no nulls.
        Collection<ReadableEntitlement> contentIdToEntitlementMap = new ArrayList<>();
        for (String contentId : contentIds) {
            ReadableEntitlement readableEntitlement = runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
            if (readableEntitlement != null) {
                contentIdToEntitlementMap.add(readableEntitlement);
            }
        }
        return contentIdToEntitlementMap;
    }

    @Override
    public Collection<ReadableEntitlement> getEntitlementsByEntitlementIds(Collection<String> entitlementIds) {
        // Same per-id locking and skipping of misses as the content-id lookup, but keyed by
        // entitlement id.
        Collection<ReadableEntitlement> entitlementIdToEntitlementMap = new ArrayList<>();
        for (String entitlementId : entitlementIds) {
            ReadableEntitlement readableEntitlement = runInReadLock(() -> mCache.getEntitlementByEntitlementId(entitlementId));
            if (readableEntitlement != null) {
                entitlementIdToEntitlementMap.add(readableEntitlement);
            }
        }
        return entitlementIdToEntitlementMap;
    }

    @Override
    public Collection<ReadableEntitlement> getAllEntitlements() {
        return runInReadLock(() -> mCache.getAllEntitlements());
    }

    @Override
    public boolean isInLibrary(String contentId) {
        ReadableEntitlement readableEntitlement = runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
        // A content id with no cached entitlement counts as not in the library without touching
        // the subscription provider.
        return readableEntitlement != null && readableEntitlement.isInLibrary(mSubscriptionProvider.get());
    }

    @Override
    public void saveEntitlements(Collection<ReadableEntitlement> entitlements) {
        runInWriteLock(() -> {
            // A failed or empty save leaves the cache unchanged, keeping it in step with the
            // stored rows.
            if (mDbProvider.saveEntitlements(entitlements)) {
                for (ReadableEntitlement entitlement : entitlements) {
                    mCache.add(entitlement);
                }
            }
        });
    }

    @Override
    public void markAsSynced(Collection<ReadableEntitlement> syncedEntitlements) {
        runInWriteLock(() -> {
            // The cache is refreshed with the rows read back after the update, not with the passed
            // objects, so cached entries carry the stored sync flag.
            for (ReadableEntitlement entitlement : mDbProvider.markAsSynced(syncedEntitlements)) {
                mCache.add(entitlement);
            }
        });
    }

    @Override
    public void deleteEntitlements(Collection<String> entitlementIds) {
        runInWriteLock(() -> {
            // Cache entries are removed only when the delete statement ran without failure.
            if (mDbProvider.deleteEntitlementsByEntitlementId(entitlementIds)) {
                mCache.removeByEntitlementIds(entitlementIds);
            }
        });
    }

    @Override
    public Collection<String> deleteShortCoverEntitlementsAndReturnContentIds() {
        return runInWriteLock(() -> {
            // Each returned id is removed through the cache's content-id index; an empty
            // collection, as on failure, changes nothing.
            Collection<String> deletedContentIds = mDbProvider.deleteShortCoverEntitlementsAndReturnContentIds();
            for (String contentId : deletedContentIds) {
                mCache.removeByContentId(contentId);
            }
            return deletedContentIds;
        });
    }

    @Override
    public void clear() {
        // Only the in-memory cache is emptied; database rows are untouched.
        runInWriteLock(() -> mCache.clear());
    }

    /**
     * Unlocks in finally so an exception from the action cannot leave the write lock held. This
     * overload serves void actions, while the Func0 overload returns the action's value.
     */
    private void runInWriteLock(Runnable runnable) {
        mLock.writeLock().lock();
        try {
            runnable.run();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    private <T> T runInWriteLock(Func0<T> func0) {
        T value;
        mLock.writeLock().lock();
        try {
            value = func0.call();
        } finally {
            mLock.writeLock().unlock();
        }
        return value;
    }

    /**
     * Readers share this lock with each other but wait for any writer, so a lookup never sees a
     * half-applied change.
     */
    private <T> T runInReadLock(Func0<T> func0) {
        T value;
        mLock.readLock().lock();
        try {
            value = func0.call();
        } finally {
            mLock.readLock().unlock();
        }
        return value;
    }
}
