/*
 * Decides the content of the multi-download notification from a DownloadNotificationData and asks
 * the view to format it, so these choices need no Android resources. The result of
 * areAllDownloadsDone() drives the text, auto-cancel and progress together.
 */
package com.mirivio.android.download.notifications.builders

import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.download.notifications.DownloadProgress

class MultiNotificationPresenter(
        private val multiNotificationView: MultiNotificationView) {

    internal fun getContentTitle(downloadNotificationData: DownloadNotificationData): CharSequence {
        return multiNotificationView.getContentTitle(downloadNotificationData.totalCompletedDownloads,
                downloadNotificationData.totalNumDownloads,
                getFailedText(downloadNotificationData))
    }

    internal fun getContentText(downloadNotificationData: DownloadNotificationData): CharSequence {
        // A finished batch uses the completed text; otherwise the current title is passed for the
        // in-progress text.
        return if (downloadNotificationData.areAllDownloadsDone()) {
            multiNotificationView.getCompletedDownloadsContentText()
        } else {
            multiNotificationView.getDownloadsInProgressContentText(downloadNotificationData.getTitle())
        }
    }

    internal fun shouldAutoCancel(downloadNotificationData: DownloadNotificationData): Boolean {
        return downloadNotificationData.areAllDownloadsDone()
    }

    internal fun getDownloadProgress(downloadNotificationData: DownloadNotificationData): DownloadProgress {
        // A finished batch gets zero for both progress values; otherwise progress comes from the
        // data.
        return if (downloadNotificationData.areAllDownloadsDone()) {
            DownloadProgress(0, 0)
        } else {
            DownloadProgress(downloadNotificationData)
        }
    }

    private fun getFailedText(downloadNotificationData: DownloadNotificationData): CharSequence {
        // With 2 failures the view formats 2 into the failed text; with none, an empty text is
        // passed to the title.
        return if (downloadNotificationData.totalFailedDownloads > 0) {
            multiNotificationView.getFailedDownloadText(downloadNotificationData.totalFailedDownloads)
        } else {
            ""
        }
    }
}
