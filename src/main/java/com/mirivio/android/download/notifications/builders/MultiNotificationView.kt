package com.mirivio.android.download.notifications.builders

/**
 * Formatting callbacks that MultiNotificationPresenter uses to turn download counts and titles
 * into notification text; MultiNotificationBuilder implements them with string resources.
 */
interface MultiNotificationView {

    fun getFailedDownloadText(totalFailedDownloads: Int): CharSequence

    fun getCompletedDownloadsContentText(): CharSequence

    fun getDownloadsInProgressContentText(title: String?): CharSequence

    fun getContentTitle(numCompleted: Int,
                        numDownloads: Int,
                        failedText: CharSequence):CharSequence
}
