package com.mirivio.android.library.sync;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibrarySyncManager {

    /**
     * Serialized so onNext calls from sync tasks on different threads are delivered one at a time.
     * As a PublishProcessor it replays nothing, so late subscribers miss earlier events.
     */
    private final FlowableProcessor<LibrarySyncEvent<?>> mEventsQueue = PublishProcessor.<LibrarySyncEvent<?>>create().toSerialized();
    private final SubscriptionProvider mSubscriptionProvider;
    private final SettingsHelper mSettingsHelper;
    private final LiveContentRepository mContentRepository;
    private LibrarySyncTask syncTask;

    @Inject
    LibrarySyncManager(final SubscriptionProvider subscriptionProvider,
                       final SettingsHelper settingsHelper,
                       final LiveContentRepository contentRepository) {
        this.mSubscriptionProvider = subscriptionProvider;
        this.mSettingsHelper = settingsHelper;
        this.mContentRepository = contentRepository;
    }

    /**
     * @return returns true if there is a sync task running.
     */
    public synchronized boolean isSyncInProgress() {
        // False when no task has been started or the last one was cancelled.
        return syncTask != null && syncTask.isSyncInProgress();
    }

    /**
     * Fetch changes in the user's library, respecting the time since the previous sync.
     *
     * @return  the queue of library sync events
     */
    public synchronized Flowable<LibrarySyncEvent<?>> doLibrarySyncIfNeeded() {
        return doLibrarySyncIfPossible(false);
    }

    public Flowable<LibrarySyncEvent<?>> doLibrarySyncIfPossible (boolean ignorePrevSyncTime) {
        return doLibrarySyncIfPossible(ignorePrevSyncTime, 0, true);
    }

    /**
     * Starts a sync if the user is signed in and connected, and, unless ignorePrevSyncTime is set,
     * enough time has passed since the previous sync or the subscriptions require one.
     * @param ignorePrevSyncTime   bypasses sync timer and forces sync to start
     * @param customTimeout        a custom timeout for this sync
     * @param allowNotifications   allow notifications to be triggered
     * @return the queue of library sync events, starting with a status event if no sync was started
     */
    public Flowable<LibrarySyncEvent<?>> doLibrarySyncIfPossible (boolean ignorePrevSyncTime, long customTimeout, boolean allowNotifications) {
        Flowable<LibrarySyncEvent<?>> queue;

        // A forced sync that cannot start reports an error, while a scheduled one reports a
        // cancel.
        final LibrarySyncStatus failureStatus = ignorePrevSyncTime ? LibrarySyncStatus.SYNC_FINISHED_ERROR : LibrarySyncStatus.SYNC_FINISHED_CANCELED;
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            Log.d("Library Sync", "not signed in so don't sync");
            // The status event reaches only this caller through startWith; other subscribers of
            // the shared queue do not see it.
            queue = mEventsQueue.startWith(new LibrarySyncStatusChangedEvent(failureStatus));
        } else if (!mContentRepository.isConnected()) {
            Log.d("Library Sync", "not connected so don't sync");
            queue = mEventsQueue.startWith(new LibrarySyncStatusChangedEvent(failureStatus));
        } else if (mSettingsHelper.hasCompletedSuccessfulLibrarySync() && !ignorePrevSyncTime && isNotTimeToSync(customTimeout) && !mSubscriptionProvider.isLibrarySyncNeeded()) {
            Log.d("Library Sync", "too soon to sync again");
            queue = mEventsQueue.startWith(new LibrarySyncStatusChangedEvent(LibrarySyncStatus.SYNC_FINISHED_CANCELED));
        } else {
            Log.d("Library Sync", "starting library sync");
            queue = doLibrarySync(allowNotifications, ignorePrevSyncTime);
        }
        return queue;
    }

    /**
     * Shows a failure toast when the first event says the sync could not start with an error.
     */
    @SuppressLint("RxLeakedSubscription")
    public Flowable<LibrarySyncEvent<?>> doLibrarySyncWithErrorToast() {
        final Flowable<LibrarySyncEvent<?>> queue = doLibrarySyncIfPossible();
        // Only the first event is checked; firstElement ends this subscription afterwards, and the
        // queue is still returned to the caller.
        queue.firstElement()
                .map(event -> event instanceof LibrarySyncStatusChangedEvent && ((LibrarySyncStatusChangedEvent) event).get() == LibrarySyncStatus.SYNC_FINISHED_ERROR)
                .filter(Boolean::booleanValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notStarted -> UIHelper.INSTANCE.showMessageToast(R.string.library_sync_failed_title),
                        RxHelper.errorAction("Library Sync", "Error displaying toast message"));

        return queue;
    }

    /**
     * Kicks off an onestore sync regardless of the time since the previous sync.
     * @return       the queue of library sync events
     */
    public synchronized Flowable<LibrarySyncEvent<?>> doLibrarySyncIfPossible () {
        return doLibrarySyncIfPossible(true);
    }

    /**
     * Kicks off an onestore sync and signals back whether a content with the given ID has been added to the library.
     *
     * @return      True if the content was added during the sync and false if the sync finished without it.
     */
    public Single<Boolean> doLibrarySyncAndTrackContentsAdded(String contentId) {
        return new SyncContentsTracker(contentId).doLibrarySyncAndTrackContentsAdded();
    }

    /**
     * Cancels the current sync task if running.
     */
    public synchronized void cancelCurrentSyncTask() {
        if (syncTask != null) {
            syncTask.cancelSync();
            syncTask = null;
        }
    }

    public long getTimeSincePrevSync() {
        return DateUtil.getStandardDate() - SettingsProvider.LongPrefs.SETTINGS_LAST_LIBRARY_SYNC_TIME.get();
    }

    /**
     * Returns the queue that receives all LibrarySyncEvents
     * as they happen.
     * @return the queue
     */
    public Flowable<LibrarySyncEvent<?>> subscribeToEvents () {
        return mEventsQueue;
    }

    public Flowable<LibrarySyncEvent<?>> doFullSync(final SyncAction syncAction) {
        // The continuation token is cleared first so the sync starts from the beginning instead of
        // resuming.
        SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.reset();
        return syncAction.sync();
    }

    @SuppressLint("RxLeakedSubscription")
    private synchronized Flowable<LibrarySyncEvent<?>> doLibrarySync(final boolean allowNotifications, final boolean ignorePrevSyncTime) {
        if (syncTask != null && syncTask.isSyncInProgress()) {
            cancelCurrentSyncTask();
        }

        syncTask = new LibrarySyncTask(allowNotifications, ignorePrevSyncTime);
        // Results are pushed into the shared queue, so every subscriber sees them, not only this
        // caller.
        syncTask.startSync()
                .subscribe(mEventsQueue::onNext,
                        RxHelper.errorAction("Library Sync", "Error doing library sync"));

        return mEventsQueue;
    }


    /**
     * A positive customTimeout overrides the stored timeout; zero or negative uses the stored one.
     * For example, with a 60000 timeout and 30000 since the last sync, it is too soon.
     */
    private boolean isNotTimeToSync(final long customTimeout) {
        boolean result = true;

        if (customTimeout > 0) {
            result = getTimeSincePrevSync() < customTimeout;
        } else {
            result = getTimeSincePrevSync() < SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.get();
        }

        return result;
    }
}
