/*
 * Gives synchronous callers access to the reactive DownloadStatusPublisher. Each query blocks for
 * at most ten seconds. Any runtime failure is replaced with a fallback value instead of being
 * thrown, so callers always get a result.
 */
package com.mirivio.android.download.status;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BlockingDownloadStatusPublisher {

    private final DownloadStatusPublisher mPublisher;

    @Inject
    BlockingDownloadStatusPublisher(DownloadStatusPublisher publisher) {
        mPublisher = publisher;
    }

    public DownloadEvent get(Content content) {
        DownloadEvent result;
        try {
            // Takes only the first event for the content. An empty stream, a timeout or an
            // upstream error all surface from blockingGet as a RuntimeException, which is caught
            // below.
            result = mPublisher.getAndObserve(content)
                    .firstOrError()
                    .timeout(10L, TimeUnit.SECONDS)
                    .blockingGet();
        } catch (RuntimeException e) {
            Log.d(getClass().getSimpleName(), "Error obtaining download status", e);
            // The fallback has an empty content id, FAILED status and progress -1. Callers cannot
            // rely on its id matching the requested content.
            result = new DownloadEvent("", DownloadStatus.FAILED, -1, Collections.emptySet(), false, DownloadError.GENERIC_ERROR);
        }
        return result;
    }

    public Map<String, DownloadEvent> getCachedStatuses() {
        Map<String, DownloadEvent> statusesMap;
        try {
            // toMap needs the cached stream to complete within the timeout, or the empty map below
            // is returned. If two events share a content id, the later one replaces the earlier.
            statusesMap = mPublisher.getCachedStatuses()
                    .toMap(DownloadEvent::getContentId)
                    .timeout(10L, TimeUnit.SECONDS)
                    .blockingGet();
        } catch (RuntimeException e) {
            Log.d(getClass().getSimpleName(), "Error obtaining download statuses", e);
            statusesMap = Collections.emptyMap();
        }
        return statusesMap;
    }

    public void clearAll() {
        mPublisher.clearAll();
    }
}
