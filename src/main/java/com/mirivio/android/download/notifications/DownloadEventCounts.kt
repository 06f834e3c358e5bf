/*
 * Tracks which content ids are in each download state so that notifications can show totals. Each
 * event passed to updateIdCounts moves its id into one set and out of the others, so an id sits in
 * at most one set, and the getters read set sizes. Paused ids are kept out of the totals.
 * clearCountsIfDownloadsFinish wipes every set once no id is active or queued.
 */
package com.mirivio.android.download.notifications

import com.mirivio.android.download.status.DownloadEvent
import javax.inject.Inject

class DownloadEventCounts @Inject constructor() {
    /**
     * LinkedHashSet ignores duplicate ids, so repeated events for one id count once.
     */
    private val queuedIds: MutableSet<String> = LinkedHashSet()
    private val completedIds: MutableSet<String> = LinkedHashSet()
    private val activeIds: MutableSet<String> = LinkedHashSet()
    private val failedIds: MutableSet<String> = LinkedHashSet()
    private val pausedIds: MutableSet<String> = LinkedHashSet()

    /**
     * Note: This is a sneaky side effect function.
     *
     * @param downloadEvent
     * @return the param unchanged. This allows it to be used to "pipe"
     * modifications to the downloadEvent.
     */
    internal fun updateIdCounts(downloadEvent: DownloadEvent): DownloadEvent {
        // Only the first matching flag is applied, so an event that is both queued and paused is
        // treated as queued.
        if (downloadEvent.isQueued) {
            updateCountsForQueuedEvent(downloadEvent.contentId)
        } else if (downloadEvent.isPaused) {
            updateCountsForPausedEvent(downloadEvent.contentId)
        } else if (downloadEvent.isComplete) {
            updateCountsForCompleteEvent(downloadEvent.contentId)
        } else if (downloadEvent.isFailed) {
            updateCountsForFailedEvent(downloadEvent.contentId)
        } else if (downloadEvent.isActive) {
            updateCountsForActiveEvent(downloadEvent.contentId)
        }
        return downloadEvent
    }

    internal fun resetCounts() {
        queuedIds.clear()
        failedIds.clear()
        pausedIds.clear()
        completedIds.clear()
        activeIds.clear()
    }

    internal fun getTotalCompleted(): Int {
        return completedIds.size
    }

    internal fun getTotalActive(): Int {
        return activeIds.size
    }

    internal fun getTotalFailed(): Int {
        return failedIds.size
    }

    internal fun getTotalDownloads(): Int {
        // Paused ids are left out: 1 queued, 1 active, 2 completed, 1 failed and 3 paused gives 5.
        return queuedIds.size + failedIds.size + activeIds.size + completedIds.size
    }

    internal fun hasActiveId(contentId: String): Boolean {
        return activeIds.contains(contentId)
    }

    internal fun hasPausedDownloads(): Boolean {
        return pausedIds.isNotEmpty()
    }

    internal fun hasFailedDownloads(): Boolean {
        return failedIds.isNotEmpty()
    }

    /**
     * Failed, completed and paused ids do not block this, so it can be true while downloads are
     * paused.
     */
    internal fun isDoneAllDownloads(): Boolean {
        return activeIds.isEmpty() && queuedIds.isEmpty()
    }

    internal fun clearCountsIfDownloadsFinish() {
        if (isDoneAllDownloads()) {
            resetCounts()
        }
    }

    private fun updateCountsForQueuedEvent(contentId: String) {
        queuedIds.add(contentId)
        failedIds.remove(contentId)
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        activeIds.remove(contentId)
    }

    private fun updateCountsForPausedEvent(contentId: String) {
        // With two or more ids tracked, the id is only dropped from active and queued, and removal
        // is not even tried in the condition. Otherwise it becomes paused only if it was removed
        // from active or queued. Example: active {a}, queued {} and pause a gives sum 1, a is
        // removed, and a goes into pausedIds.
        if (hasActiveAndQueuedDownloads() || !didRemoveFromActiveOrQueuedCount(
                contentId
            )
        ) {
            activeIds.remove(contentId)
            queuedIds.remove(contentId)
        } else {
            pausedIds.add(contentId)
        }
    }


    private fun hasActiveAndQueuedDownloads(): Boolean {
        // True when two or more ids are active or queued combined, for example 1 active plus 1
        // queued gives 2 > 1.
        return activeIds.size + queuedIds.size > 1
    }

    /**
     * If the contentId was found in and removed from the active or queued elements,
     * then we know we can mark it as paused.
     *
     * @param contentId
     */
    private fun didRemoveFromActiveOrQueuedCount(contentId: String): Boolean {
        return activeIds.remove(contentId) || queuedIds.remove(contentId)
    }

    private fun updateCountsForCompleteEvent(contentId: String) {
        // An id is counted as completed only if it was active; a queued id that completes is just
        // dropped.
        if (activeIds.remove(contentId)) {
            completedIds.add(contentId)
        }
        queuedIds.remove(contentId)
        pausedIds.remove(contentId)
        failedIds.remove(contentId)
    }

    private fun updateCountsForFailedEvent(contentId: String) {
        // As with completion, only a previously active id is counted as failed.
        if (activeIds.remove(contentId)) {
            failedIds.add(contentId)
        }
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        queuedIds.remove(contentId)
    }

    private fun updateCountsForActiveEvent(contentId: String) {
        activeIds.add(contentId)
        failedIds.remove(contentId)
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        queuedIds.remove(contentId)
    }
}
