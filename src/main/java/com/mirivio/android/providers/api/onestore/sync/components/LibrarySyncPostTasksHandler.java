/*
 * Runs the follow-up work after a library sync, once on an io thread. doTasks always records the
 * sync time, refreshes current reads, updates available subscriptions and sends unsynced
 * entitlements; only when the finish reason is SYNC_FINISHED_SUCCESS does it also record the
 * success time, announce the added and removed content ids, and sync configuration,
 * recommendations, profile, ratings, reviews, social data, replies, related reads and tags.
 * Several of these steps read the content ids accumulated by the shared LibrarySyncBridge, so they
 * see every page saved during this sync. The constructor flag forces the profile and ratings syncs
 * regardless of elapsed time.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * A per-{@link LibrarySyncTask} component for all post-sync operations. Operations executed only after finished
 * library sync will not be triggered for canceled/unsuccessful sync
 */
public final class LibrarySyncPostTasksHandler {
    @Inject
    BookHelper mBookHelper;

    @Inject
    CurrentReadHelper mCurrentReadHelper;

    @Inject
    EntitlementsProvider mEntitlementsProvider;

    @Inject
    BookDataContentChangedNotifier mBookDataContentChangedNotifier;

    @Inject
    NextReadsProvider mNextReadsProvider;

    @Inject
    DebugPrefs mDebugPrefs;

    @Inject
    DeviceFactory mDeviceFactory;

    @Inject
    ConfigurationUpdater mConfigurationUpdater;

    @Inject
    LibrarySyncBridge mBridge;

    @Inject
    UserProvider mUserProvider;

    @Inject
    TagsProvider mTagsProvider;

    @Inject
    SettingsHelper mSettingsHelper;

    @Inject
    SubscriptionProvider mSubscriptionProvider;

    /**
     * When true, syncUserProfileIfNeeded forces the profile load and
     * fetchRatingsAndReviewsIfNeeded skips its interval check.
     */
    private final boolean mIgnorePreviousSyncTime;

    LibrarySyncPostTasksHandler(boolean ignorePreviousSyncTime) {
        LibrarySyncTask.injector().inject(this);

        mIgnorePreviousSyncTime = ignorePreviousSyncTime;
    }

    /**
     * The returned subscription is not kept, so the work cannot be cancelled once started; an
     * exception thrown outside the inner try is logged by the error action.
     */
    @SuppressLint("RxLeakedSubscription")
    void doPostExecuteTasks(final LibrarySyncStatus finishReason) {
        Completable.fromAction(() -> doTasks(finishReason))
                   .subscribeOn(Schedulers.io())
                   .subscribe(Functions.EMPTY_ACTION,
                              RxHelper.errorAction(getClass().getSimpleName(), "Error executing post-library-sync tasks"));
    }

    private void doTasks(final LibrarySyncStatus finishReason) {
        // One timestamp is used for both saved times and the social-sync check, so they agree with
        // each other.
        final long currentTimeInMilliSeconds = DateUtil.getStandardDate();
        saveSyncTime(currentTimeInMilliSeconds);
        if (finishReason == LibrarySyncStatus.SYNC_FINISHED_SUCCESS) {
            // Captured before any of the success steps run, and used later to decide the
            // first-sync-only work.
            final boolean isFirstSuccessfulSync = !mSettingsHelper.hasCompletedSuccessfulLibrarySync();

            // Social data is synced on the first successful library sync, or when the last
            // successful library sync was more than a week ago
            long lastSuccessfulSyncTime = SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get();
            // The previous success time is read before saveSuccessfulSyncTime overwrites it,
            // otherwise the gap would always be zero. 604800000 ms is 7 × 24 × 3600 × 1000; a last
            // success 8 days ago gives 691200000, which exceeds it and triggers the social sync.
            final boolean needsSocialSync = (currentTimeInMilliSeconds - lastSuccessfulSyncTime) > 604800000L;
            saveSuccessfulSyncTime(currentTimeInMilliSeconds);
            fireLibrarySyncFinishedEvent();

            // A failure in any step here skips the remaining steps of this block and is only
            // logged; the finished event has already been sent, and the current-read, subscription
            // and entitlement steps below still run.
            try {
                if (isFirstSuccessfulSync) {
                    updateConfigurationIfNeeded();
                    RecommendationProvider.getInstance().syncRecommendations(true);
                    cleanupTempEntitlements();
                }
                syncUserProfileIfNeeded();
                RatingProvider.getInstance().sendRatingsForUser();
                fetchRatingsAndReviewsIfNeeded();
                Application.getAppComponent().socialRequestHelper().getUserAnnotations();
                if (needsSocialSync || isFirstSuccessfulSync) {
                    Application.getAppComponent().socialRequestHelper().syncSocialReading();
                    Application.getAppComponent().socialRequestHelper().syncStatsAndAwards();
                }
                SocialContentProvider.getInstance().fetchAllRepliesToCommentsForCurrentUser(mBridge.getAccumulatedContentIdsAdded());
                mNextReadsProvider.fetchAndDownloadRelatedReads();

                // Push tag changes to the server
                mTagsProvider.pushChanges();
                notifyTagsSyncFinished();
            } catch (Exception e) {
                Log.e("Library Sync", "Library Sync complete with errors", e);
            }
        }

        // These run for every finish reason, including failed or canceled syncs.
        updateCurrentReads();
        updateAvailableSubscriptionsIfNeeded();
        // Sends any as of yet unsynced content entitlements
        mBookHelper.sendUnsyncedEntitlements();
    }

    private void cleanupTempEntitlements() {
        // The deleted ids are reported as removed content, with null passed for the added list.
        Collection<String> deletedContentIds = mEntitlementsProvider.deleteShortCoverEntitlementsAndReturnContentIds();
        mBookDataContentChangedNotifier.notifyLibrarySyncFinished(null, new ArrayList<>(deletedContentIds), TagsProvider.shouldHaveMagazines());
    }

    private void updateConfigurationIfNeeded() {
        mConfigurationUpdater.updateConfiguration();
    }

    private void saveSyncTime(long milliseconds) {
        SettingsProvider.LongPrefs.SETTINGS_LAST_LIBRARY_SYNC_TIME.put(milliseconds);
    }

    private void saveSuccessfulSyncTime(long milliseconds) {
        SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.put(milliseconds);
    }

    private void fetchRatingsAndReviewsIfNeeded() {
        // A sync is due when the flag is set or the time since the stored last ratings-and-reviews
        // sync exceeds the debug-pref interval; this method does not update that stored time.
        final boolean needsSync = mIgnorePreviousSyncTime
                                  || DateUtil.getStandardDate() - SettingsProvider.LongPrefs.SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME.get()
                                     > mDebugPrefs.getUserRatingsAndReviewsInterval();
        if (needsSync) {
            ReviewsProvider.getInstance().syncReviewsForUser();
            RatingProvider.getInstance().getUserRatings();
        }
    }

    private void syncUserProfileIfNeeded() {
        if (mDeviceFactory.allowKoboLove()) {
            // The profile load is forced when this sync added at least one content id, or when the
            // flag is set.
            final boolean forced = !mBridge.getAccumulatedContentIdsAdded().isEmpty() || mIgnorePreviousSyncTime;
            Log.d("Library Sync", "Syncing User Profile post library sync - forced: " + forced);
            mUserProvider.loadProfileSynchronously(forced);
        }
    }

    private void fireLibrarySyncFinishedEvent() {
        // The accumulated lists are copied into new ArrayLists before being passed to the
        // notifier.
        mBookDataContentChangedNotifier.notifyLibrarySyncFinished(new ArrayList<>(mBridge.getAccumulatedContentIdsAdded()),
                                                                  new ArrayList<>(mBridge.getAccumulatedContentIdsRemoved()),
                                                                  TagsProvider.shouldHaveMagazines());
    }

    @SuppressLint("RxLeakedSubscription")
    private void updateCurrentReads() {
        // The completion from updateCurrentRead is subscribed without a scheduler here, and any
        // error is only logged.
        mCurrentReadHelper.updateCurrentRead(null)
                          .subscribe(Functions.EMPTY_ACTION,
                                     RxHelper.errorAction(getClass().getSimpleName(), "Error updating current read"));
    }

    private void updateAvailableSubscriptionsIfNeeded() {
        mSubscriptionProvider.updateAvailableSubscriptionsIfNeeded();
    }

    private void notifyTagsSyncFinished() {
        mBookDataContentChangedNotifier.notifyShelfSyncFinished("");
    }
}
