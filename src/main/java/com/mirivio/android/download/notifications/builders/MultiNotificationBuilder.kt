/*
 * Builds one notification summarising a batch of downloads. The view callbacks are implemented
 * here with string resources, while the presenter decides the title, text, auto-cancel flag and
 * progress from the batch counts.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.walmart.R
import io.reactivex.Single
import javax.inject.Inject

class MultiNotificationBuilder @Inject constructor(
        context: Context,
        imageConfigFactory: ImageConfigFactory,
        imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider), MultiNotificationView {

    /**
     * The presenter holds this builder as its view and calls back into the four overrides below.
     */
    private var presenter = MultiNotificationPresenter(this)

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> {
        // Each step calls the inherited setters on this object rather than on the mapped value,
        // and build() runs on whatever setProgress returns.
        return builder(downloadNotificationData)
                .map { setContentTitle(presenter.getContentTitle(downloadNotificationData)) }
                .map { setContentText(presenter.getContentText(downloadNotificationData)) }
                .map { setAutoCancel(presenter.shouldAutoCancel(downloadNotificationData)) }
                .map { setProgress(presenter.getDownloadProgress(downloadNotificationData)) }
                .map { it.build() }
    }

    override fun getFailedDownloadText(totalFailedDownloads: Int): CharSequence {
        return mContext.getString(R.string.notification_x_failed, totalFailedDownloads)
    }

    override fun getCompletedDownloadsContentText(): CharSequence {
        return mContext.getString(R.string.notification_tap_here_to_go_to_your_library)
    }

    override fun getDownloadsInProgressContentText(title: String?): CharSequence {
        return mContext.getString(R.string.notification_downloading_now, title)
    }

    /**
     * For example 3 completed of 5 with 1 failure passes 3, 5 and the formatted failed text into
     * notification_x_of_y_completed.
     */
    override fun getContentTitle(numCompleted: Int, numDownloads: Int, failedText: CharSequence): CharSequence {
        return mContext.getString(R.string.notification_x_of_y_completed, numCompleted, numDownloads, failedText)
    }
}
