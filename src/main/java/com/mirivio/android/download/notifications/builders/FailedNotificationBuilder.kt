/*
 * Builds the notification for a failed download from the shared base builder: a failure message as
 * title, the book details as text, a separate failure ticker, and dismissal on tap; like the
 * complete notification it adds no progress.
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

class FailedNotificationBuilder @Inject constructor(
        context: Context,
        imageConfigFactory: ImageConfigFactory,
        imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider) {

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> {
        // setAutoCancel(true) lets a tap both open the main navigation screen and clear the
        // notification.
        return builder(downloadNotificationData)
                .map { it.setContentTitle(mContext.getString(R.string.notification_download_failed))
                        .setContentText(getBookDetails(downloadNotificationData))
                        .setTicker(mContext.getString(R.string.notification_download_failed_ticker))
                        .setAutoCancel(true) }
                .map { it.build() }
    }
}
