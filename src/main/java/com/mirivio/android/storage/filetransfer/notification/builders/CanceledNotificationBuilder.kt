/*
 * Builds the notification for a canceled transfer, using the shared title and the
 * file_transfer_progress_heading_canceled string as its text.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.walmart.R
import javax.inject.Inject

class CanceledNotificationBuilder @Inject constructor(context: Context) : FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        // The bar still shows the status's progressPercent, because the base builder sets it for
        // every state.
        return super.builder(fileTransferStatusData)
                .setContentTitle(mContext.getString(R.string.file_transfer_notification_title))
                .setContentText(mContext.getString(R.string.file_transfer_progress_heading_canceled))
                .build()
    }
}
