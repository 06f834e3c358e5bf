/*
 * Turns content ids into DownloadJobs through DownloadJobFactory and places them on one of two
 * DownloadQueue instances. The main queue takes regular, front, hidden and magazine jobs. The
 * instant queue is emptied before each instant job is added.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.queue.DownloadJob;
import com.mirivio.android.download.queue.DownloadQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class SimpleDownloadManager {
    private final DownloadQueue mMainQueue;
    private final DownloadQueue mInstantQueue;
    private final DownloadJobFactory mJobFactory;

    @Inject SimpleDownloadManager(final DownloadQueue mainQueue,
                                  final DownloadQueue instantQueue,
                                  DownloadJobFactory jobFactory) {
        mMainQueue = mainQueue;
        mInstantQueue = instantQueue;
        mJobFactory = jobFactory;
    }

    void queue(final String contentId, final ContentType type) {
        final DownloadJob job = mJobFactory.createJobFor(contentId, type);
        mMainQueue.enqueue(job);
    }

    void queueAtFront(final String contentId, final ContentType type) {
        final DownloadJob job = mJobFactory.createJobFor(contentId, type);
        mMainQueue.enqueueAtFront(job);
    }

    void queueInstant(final String contentId, final ContentType type) {
        final DownloadJob job = mJobFactory.createInstantJobFor(contentId, type);
        // The job is created before the queue is cleared. If the type is rejected with an
        // exception, the previous instant job stays queued.
        mInstantQueue.removeAll();
        mInstantQueue.enqueueHidden(job);
    }

    void queueHidden(String contentId) {
        DownloadJob job = mJobFactory.createHiddenJobFor(contentId);
        mMainQueue.enqueueHidden(job);
    }

    void queueMagazine(final String contentId, final String firstPart) {
        final DownloadJob job = mJobFactory.createMagazineJobFor(contentId, firstPart);
        mMainQueue.enqueueAtFront(job);
    }

    /**
     * Both queues are searched, so an id is stopped wherever it was queued.
     */
    void pause(final String ... contentIds) {
        mMainQueue.removeOrAbort(contentIds);
        mInstantQueue.removeOrAbort(contentIds);
    }

    void clearAll() {
        mMainQueue.removeAll();
    }
}
