/*
 * Builds the notification shown while one download runs: the base builder gets the book details as
 * title and a downloading message as text, stays open when tapped, gets progress from the download
 * data and is then built.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.download.notifications.DownloadProgress
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.walmart.R
import io.reactivex.Single
import javax.inject.Inject

class ActiveNotificationBuilder @Inject constructor(
        context: Context,
        imageConfigFactory: ImageConfigFactory,
        imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider) {

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> {
        // The progress step ignores the mapped builder; the last step builds whatever builder the
        // inherited setProgress returns.
        return builder(downloadNotificationData)
                .map { it.setContentTitle(getBookDetails(downloadNotificationData))
                        .setContentText(mContext.getString(R.string.notification_downloading))
                        .setAutoCancel(false) }
                .map { setProgress(DownloadProgress(downloadNotificationData)) }
                .map { it.build() }
    }
}
