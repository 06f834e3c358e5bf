/*
 * Takes a snapshot of a content item's download state by asking ProgressCalculatorsFactory for the
 * calculator matching the content. It runs the calculation and wraps the percentage and full-part
 * ids in a DownloadEvent for that content id.
 */
package com.mirivio.android.download.status;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CurrentDownloadProgressFetcher {

    private final ProgressCalculatorsFactory mCalculatorsFactory;

    @Inject
    CurrentDownloadProgressFetcher(ProgressCalculatorsFactory calculatorsFactory) {
        mCalculatorsFactory = calculatorsFactory;
    }

    DownloadEvent getProgressFor(Content content) {
        ProgressAndFullParts progressAndFullParts = getProgressPercent(content);
        return createStatusFor(content.getId(), progressAndFullParts);
    }

    private ProgressAndFullParts getProgressPercent(Content content) {
        return mCalculatorsFactory.getCalculator(content)
                .calculate();
    }

    private DownloadEvent createStatusFor(String contentId, ProgressAndFullParts progressAndParts) {
        // Only progress of 100 or more is COMPLETE. Anything lower, including the -1 that
        // calculators return when sizes or entitlements are unavailable, becomes PAUSED, so this
        // path never produces FAILED.
        DownloadStatus status = progressAndParts.getProgress() >= 100 ? DownloadStatus.COMPLETE : DownloadStatus.PAUSED;
        return new DownloadEvent(contentId, status, progressAndParts.getProgress(),
                progressAndParts.getFullPartIds(), false);
    }
}
