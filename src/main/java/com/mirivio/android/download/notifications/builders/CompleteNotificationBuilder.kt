/*
 * Builds the notification for one finished download from the shared base builder: a completed
 * message becomes the title and the book details become the text, the reverse of the active
 * notification, and a tap dismisses it.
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

class CompleteNotificationBuilder @Inject constructor(
        context: Context,
        imageConfigFactory: ImageConfigFactory,
        imageProvider: ImageProvider
) : DownloadNotificationBuilder(context, imageConfigFactory, imageProvider) {

    internal fun build(downloadNotificationData: DownloadNotificationData): Single<Notification> {
        // No progress step is added here, unlike the active builder.
        return builder(downloadNotificationData)
                .map { it.setContentTitle(mContext.getString(R.string.notification_download_completed))
                        .setContentText(getBookDetails(downloadNotificationData))
                        .setAutoCancel(true) }
                .map { it.build() }
    }
}
