/*
 * Saves library sync pages in the background as they arrive from the LibrarySyncBridge and totals
 * what was synced. The constructor fills the injected fields, and connect subscribes to the
 * bridge's page stream; each page is saved by the parser, reported back to the bridge, and then
 * handed to the stats accumulator. Errors and completion are passed back to the bridge, and
 * release disposes the subscription.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.sync.ContentsSynced;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * A per-{@link LibrarySyncTask} component for saving sync pages
 */
public final class LibrarySyncPageProcessor {
    @Inject
    LibrarySyncPageParser mParser;

    @Inject
    LibrarySyncStatsAccumulator mStatsAccumulator;

    @Inject
    LibrarySyncBridge mBridge;

    private Disposable mSavingSubscription;

    /**
     * Injection runs in the constructor, so mParser, mStatsAccumulator and mBridge are set before
     * connect can use them.
     */
    LibrarySyncPageProcessor() {
        LibrarySyncTask.injector().inject(this);
    }

    /**
     * Disposing first means repeated connect calls replace the current subscription rather than
     * adding a second consumer of the same pages.
     */
    void connect() {
        // release previous block just to be safe
        release();
        init();
    }

    private void init() {
        // Pages are buffered if saving falls behind and saved on an io thread; null pages and
        // pages with no items are dropped, so they are neither saved nor reported via onPageSaved.
        // An exception thrown while saving ends the stream through onError, and later pages are
        // not processed.
        mSavingSubscription = mBridge.onNewItem()
                                     .onBackpressureBuffer()
                                     .subscribeOn(Schedulers.io())
                                     .filter(page -> page != null && page.getPageItems() != null && !page.getPageItems().isEmpty())
                                     .map(page -> saveAndReportSaveSuccess(page))
                                     .subscribe(synced -> accountForPageData(synced), /* onNext */
                                                e -> handleError(e), /* onError */
                                                () -> handleCompletion()); /* onCompleted */
    }

    /**
     * The bridge learns a page is saved only after the parser returns, and the stats are updated
     * after that in onNext.
     */
    private ContentsSynced saveAndReportSaveSuccess(LibrarySyncPage syncPage) {
        ContentsSynced contentsSynced = mParser.saveAndReturnSyncedContents(syncPage);
        mBridge.onPageSaved(syncPage);
        return contentsSynced;
    }

    private void accountForPageData(ContentsSynced syncedContents) {
        mStatsAccumulator.accountFor(syncedContents);
    }

    /**
     * The bridge receives onSaveFailed without the throwable, so the cause is only in the log.
     */
    private void handleError(Throwable throwable) {
        Log.e(LibrarySyncPageProcessor.class.getSimpleName(), "Error while saving a sync item", throwable);

        mBridge.onSaveFailed();
    }

    private void handleCompletion() {
        mBridge.onSaveCompleted();
    }

    void release() {
        RxHelper.unsubscribe(mSavingSubscription);
    }

    List<String> getAccumulatedContentIdsAdded() {
        return mStatsAccumulator.getAccumulatedContentIdsAdded();
    }

    List<String> getAccumulatedContentIdsRemoved() {
        return mStatsAccumulator.getAccumulatedContentIdsRemoved();
    }
}
