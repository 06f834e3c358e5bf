/*
 * Carries one download's id, progress and status to the notification code, plus optional content
 * for title, author and image. The three totals are mutable and filled in after construction.
 */
package com.mirivio.android.download.notifications

import com.garridex.readerlibrary.content.DownloadStatus
import com.mirivio.android.content.Content
import com.mirivio.android.download.status.DownloadEvent

data class DownloadNotificationData(
    val contentId: String,
    val progressPercent: Int,
    private val downloadStatus: DownloadStatus,
    val content: Content? = null
) {

    /**
     * Builds from an event with no content, so the image, author and title getters return null.
     */
    constructor(downloadEvent: DownloadEvent) : this(
        downloadEvent.contentId,
        downloadEvent.progressPercent,
        downloadEvent.queueStatus
    )

    /**
     * Because these are declared in the body, the totals are not part of equals, hashCode, copy or
     * toString.
     */
    var totalNumDownloads = 0
    var totalCompletedDownloads = 0
    var totalFailedDownloads = 0

    fun getImageId(): String? = content?.imageId
    fun getAuthor(): String? = content?.author
    fun getTitle(): String? = content?.title

    fun isActive(): Boolean = downloadStatus.isActive()
    fun isComplete(): Boolean = downloadStatus.isComplete()
    fun isFailed(): Boolean = downloadStatus.isFailed()

    /**
     * True when both totals are still 0; 3 completed of 5 gives false.
     */
    fun areAllDownloadsDone(): Boolean = totalCompletedDownloads == totalNumDownloads
}
