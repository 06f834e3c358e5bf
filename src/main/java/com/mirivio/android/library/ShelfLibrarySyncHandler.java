/*
 * Collects library sync events for a shelf fragment and delivers them in batches on the main
 * thread. Events from LibrarySyncManager are pushed into a PublishProcessor. Each event is paired
 * with the fragment's latest loading flag and held until a boundary event arrives while the
 * fragment is not loading. Each batch is then reduced to four id sets and handed to the fragment
 * once. init must run before sync events are expected, and stop ends both subscriptions for good.
 */
package com.mirivio.android.library;

import android.support.v4.util.Pair;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeleteEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.EndOfPageEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.BufferUntil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Collection;
import java.util.HashSet;

/**
 * Holds two SerialDisposables: one for the current sync run and one for the buffering pipeline. A
 * new sync can replace the old one without tearing down the queue.
 */
final class ShelfLibrarySyncHandler {

    /**
     * The PublishProcessor has no replay, so events pushed before startBufferingSyncQueue
     * subscribes are lost.
     */
    private final FlowableProcessor<LibrarySyncEvent<?>> mBufferingQueue = PublishProcessor.create();
    private final ShelfFragment mFragment;
    private final SubscriptionProvider mSubscriptionProvider;
    private final SerialDisposable mSyncDisposable;
    private final SerialDisposable mBufferingQueueDisposable;
    private final LibrarySyncManager mLibrarySyncManager;

    ShelfLibrarySyncHandler(ShelfFragment fragment,
                            LibrarySyncManager librarySyncManager,
                            SubscriptionProvider subscriptionProvider) {
        mFragment = fragment;
        mSubscriptionProvider = subscriptionProvider;
        mSyncDisposable = new SerialDisposable();
        mBufferingQueueDisposable = new SerialDisposable();
        mLibrarySyncManager = librarySyncManager;
    }

    void init() {
        // The buffering pipeline is subscribed before the sync starts so the first sync events
        // find a subscriber on the processor.
        mBufferingQueueDisposable.set(startBufferingSyncQueue());
        mSyncDisposable.set(mLibrarySyncManager.doLibrarySyncIfNeeded()
                .subscribe(this::handleSyncEvent,
                        RxHelper.errorAction(ShelfLibrarySyncHandler.class.getSimpleName(),
                                "Error doing library sync")));
    }

    /**
     * Once a SerialDisposable is disposed, any later set() disposes the new Disposable at once.
     * Calling init or doLibrarySync after stop on the same instance therefore has no lasting
     * effect.
     */
    void stop() {
        mSyncDisposable.dispose();
        mBufferingQueueDisposable.dispose();
    }

    /**
     * Setting a new Disposable disposes the previous sync subscription. A manual sync thus cancels
     * any sync still running from init.
     */
    void doLibrarySync() {
        mSyncDisposable.set(mLibrarySyncManager.doLibrarySyncWithErrorToast()
                .subscribe(this::handleSyncEvent,
                        RxHelper.errorAction(ShelfFragment.class.getSimpleName(),
                                "Error doing library sync")));
    }

    private void handleSyncEvent(LibrarySyncEvent<?> event) {
        mBufferingQueue.onNext(event);
    }

    /**
     * If any stage errors, the subscription terminates and no further queued events reach
     * handleEvent.
     */
    private Disposable startBufferingSyncQueue() {
        // The backpressure buffer is unbounded. withLatestFrom drops any event that arrives before
        // mFragment.isLoading() has emitted at least once.
        return mBufferingQueue.onBackpressureBuffer()
                .withLatestFrom(mFragment.isLoading(), Pair::create)
                .lift(new BufferUntil<>(getBufferingBoundaryPredicate()))
                .map(pairs -> Helper.map(pairs, pair -> pair.first))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEvent,
                        RxHelper.errorAction(ShelfLibrarySyncHandler.class.getSimpleName(),
                                "Error handling library sync event"));
    }

    /**
     * Runs on the main thread with one flushed batch. The ids go into HashSets, so an id that
     * appears twice in a batch is reported once.
     */
    private void handleEvent(Iterable<? extends LibrarySyncEvent<?>> syncEvents) {

        // Check if we have added or changed any contents and
        //  update the list if needed
        Collection<String> addedAndChangedContents = new HashSet<>();
        Collection<String> removedContent = new HashSet<>();

        Collection<String> addedEntitlementIds = new HashSet<>();
        Collection<String> removedEntitlementIds = new HashSet<>();

        // Status and subscription events act immediately inside the loop, so they run before
        // handleSync sees the batch's collected ids.
        for (LibrarySyncEvent event : syncEvents) {
            if (event instanceof LibrarySyncStatusChangedEvent) {
                onSyncFinished(((LibrarySyncStatusChangedEvent) event).get());
            } else if (event instanceof SubscriptionHoldingEvent) {
                mFragment.handleSubscriptionStatusChange();
            } else if (event instanceof ChangedContentEvent) {
                addedAndChangedContents.add(((ChangedContentEvent) event).get().getId());
            } else if (event instanceof ReadableEntitlementHoldingEvent) {
                // An entitlement is reported by its revision id, as added or changed when it
                // counts as in the library for the current subscriptions, and as removed
                // otherwise.
                ReadableEntitlement readableEntitlement = ((ReadableEntitlementHoldingEvent) event).getEntitlement();
                if (readableEntitlement.isInLibrary(mSubscriptionProvider)) {
                    addedAndChangedContents.add(readableEntitlement.mRevisionId);
                } else {
                    removedContent.add(readableEntitlement.mRevisionId);
                }
            } else if (event instanceof ReadingStateHoldingEvent) {
                TypedReadingState readingState = ((ReadingStateHoldingEvent) event).getReadingState();
                // A reading-state event with no state contributes nothing to the batch.
                if (readingState != null) {
                    addedEntitlementIds.add(readingState.getReadingState().mEntitlementId);
                }
            } else if (event instanceof DeleteEntitlementEvent) {
                removedEntitlementIds.add(((DeleteEntitlementEvent) event).get());
            }
        }

        // This is called once per batch, even when all four sets are empty.
        mFragment.handleSync(addedAndChangedContents, removedContent, addedEntitlementIds, removedEntitlementIds);
    }

    /**
     * Shows the error dialog only when all three conditions hold: the sync ended in error, no
     * valid library data has been stored, and the host activity is currently displayed.
     */
    private void onSyncFinished(LibrarySyncStatus syncResult){
        // if loading failed (due to error or connectivity) and there is no valid library after the first sync
        // then we need to show an error screen
        if(syncResult == LibrarySyncStatus.SYNC_FINISHED_ERROR &&
                !SettingsProvider.BooleanPrefs.SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA.get() &&
                ((KoboActivity)mFragment.getActivity()).isCurrentlyDisplayed()){
            // The dialog receives handleSyncEvent, so any event it produces re-enters the same
            // buffering queue.
            mFragment.showLibrarySyncErrorDialog(this::handleSyncEvent);
        }
    }

    /**
     * Builds the boundary test passed to BufferUntil, which is evaluated on each (event, loading)
     * pair.
     */
    private Func1<Pair<? extends LibrarySyncEvent<?>, Boolean>, Boolean> getBufferingBoundaryPredicate() {
        return syncEventBooleanPair -> {
            LibrarySyncEvent<?> syncEvent = syncEventBooleanPair.first;
            boolean isShelfFragmentLoading = syncEventBooleanPair.second;

            boolean isFinishedEvent = syncEvent instanceof LibrarySyncStatusChangedEvent &&
                    ((LibrarySyncStatusChangedEvent) syncEvent).isFinished();
            boolean isEndOfPageEvent = syncEvent instanceof EndOfPageEvent;
            // flush the buffered events once the shelf fragment is not loading and
            // we either have a finished event or an end of page event
            return !(isShelfFragmentLoading || (!isFinishedEvent && !isEndOfPageEvent));
        };
    }
}
