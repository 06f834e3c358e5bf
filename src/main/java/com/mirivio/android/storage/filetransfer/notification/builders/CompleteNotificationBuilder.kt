/*
 * Builds the notification for a completed transfer, using the shared title and the complete text
 * on the common base setup.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.walmart.R
import javax.inject.Inject

class CompleteNotificationBuilder @Inject
constructor(context: Context) : FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        // Progress still comes from progressPercent via super.builder, so the bar shows whatever
        // value the final status carries.
        return super.builder(fileTransferStatusData)
                .setContentTitle(mContext.getString(R.string.file_transfer_notification_title))
                .setContentText(mContext.getString(R.string.file_transfer_notification_complete_text))
                .build()
    }
}
