/*
 * Gates queuing and pausing on a one-shot check of an item's queue status, read from the first
 * event of the publisher's stream. Queuing runs only when that status is not in progress, and
 * pausing only when it is. A failed check ends quietly with no action.
 */
package com.mirivio.android.seriesreading

import android.app.Activity
import com.mirivio.android.content.Content
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class NextBookInSeriesDownloadManager @Inject constructor(
    private val newDownloadManager: NewDownloadManager,
    private val downloadStatusPublisher: DownloadStatusPublisher
) {
    fun queueLibraryItemForDownload(libraryItem: LibraryItem<Content>?, activity: Activity) {
        // If the status stream fails or completes with no event, the check is dropped and nothing
        // is queued.
        isDownloadInProgress(libraryItem)
            .filter { isInProgress -> !isInProgress }
            .onErrorComplete()
            .subscribe({
                newDownloadManager.queue(libraryItem, activity)
            }, {
                rxError(this, "Error queuing content ${libraryItem?.id} for download.")
            })
    }

    fun pauseDownloadForLibraryItem(libraryItem: LibraryItem<Content>?) {
        isDownloadInProgress(libraryItem)
            .filter { isInProgress -> isInProgress }
            .onErrorComplete()
            .subscribe({
                // The pause is keyed by item id, which is null when the item is null.
                newDownloadManager.pause(libraryItem?.id)
            }, {
                rxError(this, "Error pausing download for content ${libraryItem?.id}")
            })
    }

    fun downloadEventsSubscription(content: Content?): Flowable<DownloadEvent> =
        downloadStatusPublisher
            .getAndObserve(content)
            .onBackpressureLatest()
            .compose(RxHelper.asyncToUiFlowable())

    /**
     * Only the first event is read, so later status changes do not alter the answer.
     */
    fun isDownloadInProgress(libraryItem: LibraryItem<Content>?): Single<Boolean> =
        downloadStatusPublisher
            .getAndObserve(libraryItem?.content)
            .map { it.queueStatus }
            .firstOrError()
            .map { it.isInProgress }
}
