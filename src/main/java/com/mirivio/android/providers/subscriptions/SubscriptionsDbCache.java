/*
 * Caches whether a valid subscription exists, behind a dirty flag that starts set, so no value is
 * reported before the first update.
 */
package com.mirivio.android.providers.subscriptions;

final class SubscriptionsDbCache {

    private boolean mHasValidSubscription;
    private boolean mCacheDirty = true;

    synchronized void invalidate() {
        mCacheDirty = true;
    }

    // Returns null while the cache is dirty.
    Boolean getHasValidSubscription() {
        return mCacheDirty ? null : mHasValidSubscription;
    }

    /**
     * Returns its argument, so a caller can store and return a fresh result in one expression.
     */
    synchronized boolean updateHasValidSubscription(boolean hasValidSubscription) {
        mCacheDirty = false;
        mHasValidSubscription = hasValidSubscription;
        return hasValidSubscription;
    }

}
