/*
 * Drives a pull-to-refresh view's spinner from three boolean streams: whether a library sync has
 * just started, whether the current shelf is loading, and whether pull-to-refresh is enabled.
 * start subscribes to the combination of the three and pushes each result to the view, and stop
 * ends that subscription. The SerialDisposable holds the live subscription between those two
 * calls.
 */
package com.mirivio.android.screens;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;

class ShelfPagingSpinnerHandler {

    private final LibrarySyncManager mLibrarySyncManager;
    private final Flowable<Boolean> mIsCurrentShelfLoading;
    private final Flowable<Boolean> mIsPullToRefreshEnabled;
    private final PullToRefreshView mPullToRefreshView;
    private final SerialDisposable mDisposable;

    ShelfPagingSpinnerHandler(final LibrarySyncManager libraySyncManager, final Flowable<Boolean> isCurrentShelfLoading,
                              final Flowable<Boolean> isPullToRefreshEnabledFlowable, final PullToRefreshView pullToRefreshView) {
        mLibrarySyncManager = libraySyncManager;
        mIsCurrentShelfLoading = isCurrentShelfLoading;
        mIsPullToRefreshEnabled = isPullToRefreshEnabledFlowable;
        mPullToRefreshView = pullToRefreshView;
        mDisposable = new SerialDisposable();
    }

    /**
     * combineLatest emits only after every source has emitted once. The sync stream starts with
     * false, but nothing reaches the view until both injected flowables have produced a value.
     * Calling start again disposes the previous subscription and replaces it.
     */
    void start() {
        mDisposable.set(Flowable.combineLatest(isLibrarySyncStarting(), mIsCurrentShelfLoading, mIsPullToRefreshEnabled, this::determineSpinnerVisibility)
                .compose(RxHelper.asyncToUiFlowable())
                .subscribe(mPullToRefreshView::refreshSpinner,
                        RxHelper.errorAction(ShelfPagingSpinnerHandler.class.getSimpleName(), " Error trying to determine to show spinner")));
    }

    /**
     * Disposing a SerialDisposable is final: any later set in start disposes the new subscription
     * at once, so the handler cannot be restarted after stop.
     */
    void stop() {
        mDisposable.dispose();
    }

    /**
     * A disabled pull-to-refresh always hides the spinner. For example, (true, false, true) gives
     * true, while (true, true, false) gives false.
     */
    private boolean determineSpinnerVisibility(final boolean isLibrarySyncStarting, final boolean isCurrentShelfLoading, final boolean pullToRefreshEnabledValue) {
        return pullToRefreshEnabledValue && (isLibrarySyncStarting || isCurrentShelfLoading);
    }

    /**
     * Only status-change events pass. SYNC_STARTED maps to true and every other status maps to
     * false, so the next status that follows a start clears this input.
     */
    private Flowable<Boolean> isLibrarySyncStarting() {
        return mLibrarySyncManager.subscribeToEvents()
                .filter(it -> it instanceof LibrarySyncStatusChangedEvent)
                .cast(LibrarySyncStatusChangedEvent.class)
                .map(syncEvent -> syncEvent.get() == LibrarySyncStatus.SYNC_STARTED)
                .startWith(false);
    }
}
