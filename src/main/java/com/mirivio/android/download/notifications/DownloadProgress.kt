package com.mirivio.android.download.notifications

/**
 * Class to hold progress of any downloads currently running.
 */
data class DownloadProgress(
        val max: Int = 100,
        val progress: Int,
        val indeterminate: Boolean = false) {
    /**
     * Uses the default max of 100, so a progressPercent of 40 gives 40 out of 100.
     */
    internal constructor(downloadNotificationData: DownloadNotificationData) :
            this(progress = downloadNotificationData.progressPercent)
}
