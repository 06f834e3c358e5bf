/*
 * Builds the notification shown while a transfer is being prepared, using the shared title and the
 * file_transfer_progress_heading_preparing string as its text.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.walmart.R
import javax.inject.Inject

class PreparingNotificationBuilder @Inject
constructor(context: Context) : FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        // The bar shows whatever progressPercent the preparing status carries, as set by the base
        // builder.
        return super.builder(fileTransferStatusData)
                .setContentTitle(mContext.getString(R.string.file_transfer_notification_title))
                .setContentText(mContext.getString(R.string.file_transfer_progress_heading_preparing))
                .build()
    }
}
