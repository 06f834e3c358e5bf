/*
 * Keeps the latest download state per content id and republishes it. After start, each event from
 * the injected queue processor goes to cacheEvent, which feeds the item's existing processor or
 * creates one seeded from locally computed progress; getAndObserve creates the same cache on first
 * request. Each per-item processor folds events with combineStatuses, drops consecutive equal
 * results and forwards every value into the shared stream returned by observe. The cache map is
 * read or changed only while holding this publisher's monitor.
 */
package com.mirivio.android.download.status;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.util.rx.TransformableProcessor;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadStatusPublisher implements StartableModule {
    private static final String TAG = DownloadStatusPublisher.class.getSimpleName();

    private final FlowableProcessor<DownloadEvent> mQueueEvents;
    private final FlowableProcessor<DownloadEvent> mAllEvents;
    private final Map<String, TransformableProcessor<DownloadEvent, DownloadEvent>> mContentEventCache;
    private final CurrentDownloadProgressFetcher mProgressCalculator;
    private final SaxLiveContentProvider mContentProvider;

    @Inject
    DownloadStatusPublisher(final FlowableProcessor<DownloadEvent> queueEvents,
                            final CurrentDownloadProgressFetcher progressCalculator,
                            final SaxLiveContentProvider contentProvider) {
        mQueueEvents = queueEvents;
        mProgressCalculator = progressCalculator;
        mContentProvider = contentProvider;
        mAllEvents = PublishProcessor.<DownloadEvent>create();
        mContentEventCache = new HashMap<>();
    }

    @SuppressLint("RxLeakedSubscription")
    @Override
    public void start() {
        // Events offered to the queue before this subscription exists are not seen by this method;
        // the subscription is not stored, so this code never cancels it.
        mQueueEvents.subscribe(this::cacheEvent,
                               RxHelper.errorAction(TAG, "Error caching event"));
    }

    public synchronized Flowable<DownloadEvent> getAndObserve(final Content content) {
        if (content == null) {
            return Flowable.empty();
        }

        // The fetcher computes a seed only on the first request for an id; later calls reuse the
        // cached processor, whose current value comes from its scan.
        if (mContentEventCache.get(content.getId()) == null) {
            // Add the initial value to the cache and publish.
            startCacheForContent(content.getId(), mProgressCalculator.getProgressFor(content));
        }

        return mContentEventCache.get(content.getId()).observe();
    }

    public Flowable<DownloadEvent> observe() {
        return mAllEvents;
    }

    /**
     * Emits the current value of each cached item once and then completes; the order follows
     * HashMap iteration and is not defined.
     */
    public synchronized Flowable<DownloadEvent> getCachedStatuses() {
        return Flowable
                .fromIterable(mContentEventCache.values())
                //this needs to be in its own stream, as it's a stream that is not stopped
                .flatMap(flowable -> flowable.observe().take(1));
    }

    public synchronized void clearAll() {
        mContentEventCache.clear();
    }

    /**
     * Used to erase any existing progress so there's a clean slate for new downloads.
     */
    public void resetDownloadInfo(final String contentId) {
        // This goes through the queue rather than straight to the cache, so it acts only after
        // start; because 0 is valid progress, combineStatuses keeps it, turning for example a
        // cached 70 percent into 0 with no parts.
        mQueueEvents.onNext(new DownloadEvent(contentId, DownloadStatus.PAUSED, 0, Collections.emptyList(), false));
    }

    private synchronized void cacheEvent(final DownloadEvent queueEvent) {
        final String id = queueEvent.getContentId();
        final TransformableProcessor<DownloadEvent, DownloadEvent> cache = mContentEventCache.get(id);
        if (cache == null) {
            // Nothing cached for this content yet: seed the cache from the locally known progress.
            final Content localContent = mContentProvider.getLocalContent(id);
            final DownloadEvent event;
            if (localContent == null) {
                // Content with no local record starts as paused with progress -1 and no parts.
                event = DownloadEvent.newPaused(id);
            } else {
                event = mProgressCalculator.getProgressFor(localContent);
            }

            // Example: a seed at 40 percent with parts {a} and an incoming queued event with -1
            // give a queued initial value at 40 percent with {a}.
            startCacheForContent(queueEvent.getContentId(), combineStatuses(event, queueEvent));
        } else {
            cache.onNext(queueEvent);
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void startCacheForContent(final String contentId, final DownloadEvent initialValue) {
        final TransformableProcessor<DownloadEvent, DownloadEvent> processor =
                TransformableProcessor.create(BehaviorProcessor.createDefault(initialValue),
                                                BehaviorProcessor.<DownloadEvent>create(),
                                                upstream ->
                                                upstream.scan(this::combineStatuses)
                                                        .distinctUntilChanged());

        processor.observe()
                .subscribe(mAllEvents::onNext,
                           RxHelper.errorAction(TAG, "Error publishing event"));

        mContentEventCache.put(contentId, processor);
    }

    /**
     * Returns the new event unless its progress is negative; then status, hidden flag and error
     * come from the new event while percent and part ids are carried over from the last report, so
     * a pause keeps the progress already shown.
     */
    private DownloadEvent combineStatuses(final DownloadEvent lastReport, final DownloadEvent newEvent) {
        return !newEvent.isProgressValid() ?
                // keep the last known progress when the new event carries none
                new DownloadEvent(newEvent.getContentId(),
                        newEvent.getQueueStatus(),
                        lastReport.getProgressPercent(),
                        lastReport.getFullPartIds(),
                        newEvent.isHidden(),
                        newEvent.getDownloadError())
                : newEvent;
    }
}
