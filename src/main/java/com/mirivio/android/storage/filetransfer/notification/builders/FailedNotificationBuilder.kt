/*
 * Builds the notification for a failed transfer, using the shared title and the failed text on the
 * common base setup.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.walmart.R
import javax.inject.Inject

class FailedNotificationBuilder @Inject
constructor(context: Context) : FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        // Keeps the base progress bar and tap intent, so tapping still opens the transfer progress
        // view.
        return super.builder(fileTransferStatusData)
                .setContentTitle(mContext.getString(R.string.file_transfer_notification_title))
                .setContentText(mContext.getString(R.string.file_transfer_notification_failed_text))
                .build()
    }
}
