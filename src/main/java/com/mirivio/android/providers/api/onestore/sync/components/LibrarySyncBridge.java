package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.List;

import javax.inject.Inject;

/**
 * Main class which manages all components of the library sync: Fetcher,  Processor and EventNotifier. It is responsibility
 * of this class to handle transitions between states of all provided components and take decision to stop being sync.
 */
public class LibrarySyncBridge {

    @Inject LibrarySyncPageFetcher mFetcher;
    @Inject LibrarySyncUpdater mUpdater;
    @Inject LibrarySyncPageProcessor mProcessor;
    @Inject LibrarySyncTokenMaintainer mTokenMaintainer;
    @Inject LibrarySyncNotifier mNotifier;
    @Inject LibrarySyncErrorsCounter mErrorsCounter;
    @Inject LibrarySyncPostTasksHandler mPostTasksHandler;
    @Inject LibrarySyncConnectivityHandler mConnectivityHandler;

    private volatile boolean isFinished;

    private FlowableProcessor<LibrarySyncPage> mItemsQueue;

    /**
     * Injection happens here rather than at construction, so every field below is null until
     * startSync runs; calling any other method first throws.
     */
    void startSync() {
        LibrarySyncTask.injector().inject(this);

        // Started before the queue and fetcher so that a drop in connectivity during startup
        // already stops the sync.
        mConnectivityHandler.start(); // some actions on connectivity change could break sync earlier than sync stop call

        // The queue and processor connection must exist before fetching starts, otherwise the
        // first fetched page would hit a null queue or be published with no subscriber and lost.
        createNewItemsQueueAndConnect();
        mUpdater.start();

        mFetcher.startFetchingPages(mTokenMaintainer.getSavedContinuationToken());
    }

    void stopSync(final LibrarySyncStatus reason) {
        // Set first so that components torn down below can see the sync is over through
        // isFinished().
        isFinished = true;

        mFetcher.stopFetching();
        mProcessor.release();
        mNotifier.stop();
        mPostTasksHandler.doPostExecuteTasks(reason);
        mUpdater.stop(reason);
        mConnectivityHandler.stop();
    }

    // Fetcher part

    Flowable<LibrarySyncPage> onNewItem() {
        return mItemsQueue;
    }

    void onNewPageFetched(final LibrarySyncPage librarySyncPage) {
        mItemsQueue.onNext(librarySyncPage);
    }

    /**
     * Retries resume from the last saved token, so pages fetched but not yet saved are fetched
     * again; after the error limit the sync ends with an error status.
     */
    void onFetchFailed() {
        if (mErrorsCounter.addErrorAndReturnShouldContinueSync()) {
            mFetcher.restartFetchingFrom(mTokenMaintainer.getSavedContinuationToken());
        } else {
            stopSync(LibrarySyncStatus.SYNC_FINISHED_ERROR);
        }
    }

    void onFetchCompleted() {
        mItemsQueue.onComplete();
    }

    // Processor part

    void onPageSaved(final LibrarySyncPage librarySyncPage) {
        // The token is saved only after a page is stored, which keeps restarts from skipping
        // unsaved pages.
        mTokenMaintainer.saveContinuationToken(librarySyncPage.getContinuationToken());
    }

    void onSaveFailed() {
        if (mErrorsCounter.addErrorAndReturnShouldContinueSync()) {
            // onSaveFailed method is called on error of processor, so it has already finished its task.
            // We have to start a new task.
            createNewItemsQueueAndConnect();
            mFetcher.restartFetchingFrom(mTokenMaintainer.getSavedContinuationToken());
        } else {
            stopSync(LibrarySyncStatus.SYNC_FINISHED_ERROR);
        }
    }

    boolean isFinished() {
        return isFinished;
    }

    void onSaveCompleted() {
        stopSync(LibrarySyncStatus.SYNC_FINISHED_SUCCESS);
    }

    private void createNewItemsQueueAndConnect() {
        // Serialized so onNext and onComplete may be called from different threads without
        // breaking the stream's ordering rules.
        mItemsQueue = PublishProcessor.<LibrarySyncPage>create().toSerialized();
        mProcessor.connect();
    }

    List<String> getAccumulatedContentIdsAdded() {
        return mProcessor.getAccumulatedContentIdsAdded();
    }

    List<String> getAccumulatedContentIdsRemoved() {
        return mProcessor.getAccumulatedContentIdsRemoved();
    }

    Flowable<LibrarySyncEvent<?>> getEventsQueue() {
        return mUpdater.getEventQueue();
    }
}
