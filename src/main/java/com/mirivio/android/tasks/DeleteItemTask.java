/*
 * Removes one item from the library and then refreshes dependent state, showing progress and a
 * result message on the given activity. executeIfConnected is the entry point and starts delete
 * only when online or when the item is a sideloaded EPUB. delete runs one Rx chain: library
 * removal, analytics, a current-read refresh, a library sync, a broadcast, pile removal and the
 * result UI. Every step after removal receives the same boolean "removed" flag, and each skips its
 * work when the flag is false.
 */
package com.mirivio.android.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Deletes an item (removes it from the library).
 */
public class DeleteItemTask {

    /**
     * Source of removeFromLibrary, whose boolean result feeds the whole delete chain.
     */
    private final SaxLiveContentProvider mContentProvider;
    private final EPubUtil mEPubUtil;
    private final LibraryContentAnalyticsHandler mAnalytics;
    private final CurrentReadHelper mCurrentReadHelper;
    private final LibrarySyncManager mLibrarySyncManager;
    private final ConnectionUtil mConnectionUtil;
    private final DeleteItemUi mUi;
    private final Activity mActivity;
    private final String mContentId;
    private final Runnable mOnSuccessRunnable;

    /**
     * Package-private, so instances come from DeleteItemTaskFactory; the UI helper is built here
     * for the given activity.
     */
    DeleteItemTask(Activity activity, String contentId, Runnable onSuccessRunnable, DeleteItemUiFactory uiFactory,
                   SaxLiveContentProvider contentProvider, EPubUtil ePubUtil, LibraryContentAnalyticsHandler analytics,
                   CurrentReadHelper currentReadHelper, LibrarySyncManager librarySyncManager, ConnectionUtil connectionUtil) {

        mContentProvider = contentProvider;
        mEPubUtil = ePubUtil;
        mAnalytics = analytics;
        mCurrentReadHelper = currentReadHelper;
        mLibrarySyncManager = librarySyncManager;
        mConnectionUtil = connectionUtil;

        mActivity = activity;
        mContentId = contentId;
        mOnSuccessRunnable = onSuccessRunnable;
        mUi = uiFactory.create(activity);
    }

    public boolean executeIfConnected() {

        boolean result;
        // A sideloaded EPUB may be deleted offline, so only other items require a connection.
        if (mConnectionUtil.isConnected() || mEPubUtil.isEpubSideloaded(mContentId)) {
            delete();
            result = true;
        } else {
            // Nothing is removed in this branch; false tells the caller the delete did not start.
            mUi.showConnectionError();
            result = false;
        }

        return result;
    }

    @SuppressLint("RxLeakedSubscription")
    private void delete() {
        // Progress shows on subscribe and hides on either outcome through doOnEvent. If any step
        // errors, for example removal throws or the sync stream ends with no finished event, only
        // the error action runs and showResult is skipped. removeFromPile and showResult come
        // after the asyncToUiSingle compose.
        Single
                .fromCallable(() -> mContentProvider.removeFromLibrary(mContentId))
                .doOnSuccess(this::track)
                .flatMap(this::updateCurrentRead) // refresh current read if the item was removed
                .flatMap(this::sync) // make sure server knows that book was removed from collection
                .doOnSuccess(this::broadcastRemove) // inform other parts of the app that item was removed
                .compose(RxHelper.asyncToUiSingle())
                .doOnSuccess(this::removeFromPile)
                .doOnSubscribe(ignore -> mUi.showProgress())
                .doOnEvent((ignore, throwable) -> mUi.hideProgress())
                .subscribe(
                        this::showResult,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error deleting item"));
    }

    /**
     * When removed, waits for the current-read update, called with null, to complete and then
     * re-emits true; otherwise passes false through untouched.
     */
    private Single<Boolean> updateCurrentRead(boolean removed) {
        return removed ?
                mCurrentReadHelper.updateCurrentRead(null).toSingleDefault(true) :
                Single.just(false);
    }

    private void track(boolean removed) {
        if (removed) {
            mAnalytics.trackContentDelete(mContentId);
        }
    }

    /**
     * Only a PileActivity host has a pile to update; other activities skip this step.
     */
    private void removeFromPile(Boolean removed) {
        if (removed && mActivity instanceof PileActivity) {
            ((PileActivity)mActivity).removeItemById(mContentId);
        }
    }

    /**
     * Starts a library sync and waits for the first LibrarySyncStatusChangedEvent reporting
     * finished, so the chain continues only after the sync ends. If the stream completes without
     * one, firstOrError makes the chain fail.
     */
    private SingleSource<Boolean> sync(boolean removed) {
        return removed ?
                mLibrarySyncManager
                        .doLibrarySyncIfPossible(true)
                        .filter(event -> event instanceof LibrarySyncStatusChangedEvent &&
                                ((LibrarySyncStatusChangedEvent)event).isFinished())
                        .take(1)
                        .firstOrError()
                        .map(ignore -> true) :
                Single.just(false);
    }

    private void broadcastRemove(boolean removed) {
        if (removed) {
            final Intent intent = new Intent("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction");
            // Setting the package limits delivery to receivers in this app.
            intent.setPackage(mActivity.getPackageName());
            intent.putExtra("ContentID", mContentId);
            mActivity.sendBroadcast(intent);
        }
    }

    private void showResult(boolean removed) {
        if (removed) {
            if (mOnSuccessRunnable != null) {
                mOnSuccessRunnable.run();
            }
            mUi.showSuccess();
        } else {
            // A false result is reported as a connection error when offline and as a general error
            // otherwise.
            if (!mConnectionUtil.isConnected()) {
                mUi.showConnectionError();
            } else {
                mUi.showGeneralError();
            }
        }
    }
}
