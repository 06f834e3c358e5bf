/*
 * Enforces an offline reading limit for subscription books between library syncs. The ids of books
 * read are collected in a string-set setting, which is capped at the offline reading limit from
 * the sliding-window access policy of the stored book subscription entitlement. The constructor
 * subscribes to library sync events. Each successful sync clears that set and the offline-duration
 * warning flag, which starts a new window. The entitlement is read from SubscriptionDbProvider on
 * every query, so the limits follow whatever entitlement is currently stored.
 */
package com.mirivio.android.providers.subscriptions;

import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN;
import static com.mirivio.android.providers.settings.SettingsProvider.StringSetPrefs.SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET;

import android.annotation.SuppressLint;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SlidingWindowDeviceContentAccessPolicy;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.util.rx.RxHelper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SubscriptionAccessPolicyHandler {
    private final SubscriptionDbProvider mDbProvider;
    private final DebugPrefs mDebugPrefs;
    private final LibrarySyncManager mLibrarySyncManager;

    @Inject
    @SuppressLint("RxLeakedSubscription")
    SubscriptionAccessPolicyHandler(SubscriptionDbProvider dbProvider,
                                    DebugPrefs debugPrefs,
                                    LibrarySyncManager librarySyncManager) {
        mDbProvider = dbProvider;
        mDebugPrefs = debugPrefs;
        mLibrarySyncManager = librarySyncManager;
        // Only SYNC_FINISHED_SUCCESS events reset the window; a failed sync leaves the set as it
        // is. Errors in the event stream are logged through RxHelper's error action.
        mLibrarySyncManager.subscribeToEvents()
                .filter(event -> event.get() == LibrarySyncStatus.SYNC_FINISHED_SUCCESS)
                .subscribe(ignored -> onLibrarySyncFinished(),
                        RxHelper.errorAction(SubscriptionAccessPolicyHandler.class.getSimpleName(), "Error doing library sync"));
    }

    void tryToRegisterWithContentPolicy(String bookId) {
        Set<String> booksInSet = SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.get();
        // A book is added only while the set is below the limit. With a limit of 3 and two ids
        // stored, a third is added but a fourth is not. With no policy the limit is 0, so nothing
        // is added. An id already in the set leaves the size unchanged.
        if (booksInSet.size() < getNumReadsLimitSinceSync()) {
            booksInSet.add(bookId);
            SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.put(booksInSet);
        }
    }

    private void onLibrarySyncFinished() {
        SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.reset();
        SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN.reset();
    }

    int getNumReadsLimitSinceSync() {
        SlidingWindowDeviceContentAccessPolicy policy = getSlidingWindowDeviceContentAccessPolicy();
        int numReadsLimitSinceSync = 0;
        // Falls back to 0 when the entitlement, its phases, the policy or the limit is missing.
        if (policy != null && policy.mOfflineReadingLimit != null) {
            numReadsLimitSinceSync = policy.mOfflineReadingLimit;
        }
        return numReadsLimitSinceSync;
    }

    boolean isOffLineReadingLimitReached() {
        // Uses >=, so with a limit of 0 the limit always counts as reached, even when the set is
        // empty.
        return SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.get().size() >= getNumReadsLimitSinceSync();
    }

    long getSyncThreshold(TimeUnit timeUnit) {
        long syncThresholdMilliSeconds = 0;
        SlidingWindowDeviceContentAccessPolicy policy = getSlidingWindowDeviceContentAccessPolicy();
        if (policy != null && policy.mSyncSpecifications != null && policy.mSyncSpecifications.mSyncThreshold != null) {
            // The policy value is taken as milliseconds.
            syncThresholdMilliSeconds = policy.mSyncSpecifications.mSyncThreshold;
        }

        // TimeUnit.convert truncates: 172,800,000 ms in HOURS gives 48, 5,400,000 ms in HOURS
        // gives 1, and a missing threshold gives 0.
        return timeUnit.convert(syncThresholdMilliSeconds, TimeUnit.MILLISECONDS);
    }

    private SlidingWindowDeviceContentAccessPolicy getSlidingWindowDeviceContentAccessPolicy() {
        BookSubscriptionEntitlement entitlement = mDbProvider.getBookSubscriptionEntitlement(true);
        // Returns null when there is no entitlement or no phases, and both callers treat null as a
        // zero limit or threshold.
        return entitlement != null && entitlement.mPhases != null
                ? entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy
                : null;
    }
}
