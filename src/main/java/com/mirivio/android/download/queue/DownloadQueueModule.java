/*
 * Creates two separate DownloadQueue singletons, each started before it is returned, so commands
 * sent to it take effect. It also merges their event streams into one processor. Backpressure is
 * buffered, and the processor is returned serialized so that callers on several threads can emit
 * on it.
 */
package com.mirivio.android.download.queue;

import com.mirivio.android.download.status.DownloadEvent;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import javax.inject.Singleton;

public final class DownloadQueueModule {
    @Singleton
    DownloadQueue mainQueue() {
        return createStartedQueue();
    }

    @Singleton
    DownloadQueue hiddenQueue() {
        return createStartedQueue();
    }

    @Singleton
    FlowableProcessor<DownloadEvent> downloadJobEvents(DownloadQueue mainQueue,
            DownloadQueue instantQueue) {
        final FlowableProcessor<DownloadEvent> downloadJobEventProcessor = PublishProcessor.create();
        Flowable.merge(mainQueue.observeJobs(), instantQueue.observeJobs())
                .onBackpressureBuffer()
                .subscribe(downloadJobEventProcessor);
        // The merge subscribes to the processor itself, while callers get only its serialized
        // wrapper.
        return downloadJobEventProcessor.toSerialized();
    }

    private DownloadQueue createStartedQueue() {
        final DownloadQueue queue = new DownloadQueue();
        queue.startProcessor();
        return queue;
    }
}
