/*
 * Turns the stream of download status events into a single download notification. Each visible
 * event updates the shared DownloadEventCounts and is wrapped as DownloadNotificationData. It is
 * then reduced with the previous item, so an inactive event for different content keeps the
 * earlier item on show. The chosen item gets its Content from the cached lastActiveContent or from
 * the local provider, and items without an image id are dropped. determineNotificationToShow then
 * makes one view call based on the counts; clearNotifications resets both the view and the counts.
 */
package com.mirivio.android.download.notifications

import android.annotation.SuppressLint
import com.mirivio.android.content.Content
import com.mirivio.android.di.StartableModule
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.rxError
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Class responsible for managing which notification to show
 */
@Suppress("unused")
@SuppressLint("RxLeakedSubscription")
class DownloadNotificationPresenter @Inject constructor(
        private val statusPublisher: DownloadStatusPublisher,
        private val contentProvider: SaxLiveContentProvider,
        private val downloadEventCounts: DownloadEventCounts,
        private val view: DownloadNotificationView) : StartableModule {
    /**
     * Cache of the last looked-up content, written only inside the stream on the io scheduler, and
     * reused only while its id is still active in the counts.
     */
    private var lastActiveContent: Content? = null

    override fun start() {
        statusPublisher.observe()
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .filter { !it.isHidden }
                .map { downloadEventCounts.updateIdCounts(it) }
                .map { DownloadNotificationData(it) }
                .scan(this::selectCorrectDownloadData)
                .map(this::updateLastActiveContent)
                .filter { it.getImageId() != null }
                .subscribe({ data ->
                    determineNotificationToShow(data)
                    // Runs after the view call, so the decision above used counts that include
                    // this event.
                    downloadEventCounts.clearCountsIfDownloadsFinish()
                }, rxError("Error handling DownloadEvents for download notifications"))
    }

    fun clearNotifications() {
        view.clearNotifications()
        downloadEventCounts.resetCounts()
    }

    private fun selectCorrectDownloadData(previous: DownloadNotificationData, current: DownloadNotificationData): DownloadNotificationData {
        // Example: previous is active for content A and current is complete for content B; B is
        // inactive and different, so A stays. A complete event for A replaces it. The first item
        // passes through scan unchanged.
        return if (current.isActive() || isSameContent(previous, current)) {
            current
        } else {
            previous
        }
    }

    private fun isSameContent(previous: DownloadNotificationData, current: DownloadNotificationData): Boolean {
        return previous.contentId == current.contentId
    }

    private fun updateLastActiveContent(data: DownloadNotificationData): DownloadNotificationData {
        lastActiveContent = determineLastActiveContent(data)
        return data.copy(content = lastActiveContent)
    }

    private fun determineLastActiveContent(data: DownloadNotificationData): Content? {
        // Reuses the cache only if its id is still active and matches this item; otherwise the
        // provider is asked again.
        return if (isLastActiveContentStillValid() && lastActiveContent?.id == data.contentId) {
            lastActiveContent
        } else {
            contentProvider.getLocalContent(data.contentId)
        }
    }

    private fun isLastActiveContentStillValid(): Boolean {
        return lastActiveContent?.run { downloadEventCounts.hasActiveId(id) } ?: false
    }

    private fun determineNotificationToShow(data: DownloadNotificationData) {
        // Order matters: dismissal wins over everything, and with more than one download in total
        // the multi notification is shown even if a single-item check would also match. If no
        // branch matches, the current notification is left as it is.
        when {
            shouldDismissNotification() -> view.clearNotifications()
            shouldShowMultiNotification() -> showMulti(data)
            shouldShowActiveNotification(data) -> view.showActive(data)
            shouldShowCompleteNotification(data) -> view.showComplete(data)
            shouldShowFailedNotification(data) -> view.showFailed(data)
        }
    }

    /**
     * Returns true if there is more than one download in total
     */
    private fun shouldShowMultiNotification(): Boolean {
        return downloadEventCounts.getTotalDownloads() > 1
    }

    /**
     * Determines if the notification should be dismissed because downloads are paused,
     * all downloads are done and none of them failed.
     */
    private fun shouldDismissNotification(): Boolean {
        return downloadEventCounts.hasPausedDownloads()
                && downloadEventCounts.isDoneAllDownloads()
                && !downloadEventCounts.hasFailedDownloads()
    }

    private fun showMulti(downloadNotificationData: DownloadNotificationData) {
        with(downloadEventCounts) {
            // Writes the totals into the mutable data object itself before handing it to the view.
            downloadNotificationData.totalCompletedDownloads = getTotalCompleted()
            downloadNotificationData.totalNumDownloads = getTotalDownloads()
            downloadNotificationData.totalFailedDownloads = getTotalFailed()
        }
        view.showMulti(downloadNotificationData)
    }

    private fun shouldShowActiveNotification(downloadNotificationData: DownloadNotificationData): Boolean {
        // Each single-item notification needs exactly one download in that state and this item in
        // the same state.
        return downloadEventCounts.getTotalActive() == 1 && downloadNotificationData.isActive()
    }

    private fun shouldShowCompleteNotification(downloadNotificationData: DownloadNotificationData): Boolean {
        return downloadEventCounts.getTotalCompleted() == 1 && downloadNotificationData.isComplete()
    }

    private fun shouldShowFailedNotification(downloadNotificationData: DownloadNotificationData): Boolean {
        return downloadEventCounts.getTotalFailed() == 1 && downloadNotificationData.isFailed()
    }
}
