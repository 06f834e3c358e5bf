package com.mirivio.android.download.queue;

import com.mirivio.android.download.status.DownloadEvent;

import io.reactivex.Flowable;

/**
 * A download job that can be handed off to the {@link DownloadQueue}.
 *
 * The queue manages when to start and stop the job. Once a job has been started, its asynchronous
 * {@link DownloadEvent}s can be observed via the queue.
 */
public interface DownloadJob {
    /**
     * Jobs are matched by this id for duplicate checks, removal and abort.
     */
    String id();

    Flowable<DownloadEvent> start();

    /**
     * Called from queue threads while the job may still be emitting events.
     */
    void abort();
}
