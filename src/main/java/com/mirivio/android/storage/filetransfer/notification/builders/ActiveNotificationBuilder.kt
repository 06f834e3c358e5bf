/*
 * Builds the notification for an active transfer by adding the shared title and the active text on
 * top of the base setup from FileTransferNotificationBuilder.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.walmart.R
import javax.inject.Inject

class ActiveNotificationBuilder @Inject
constructor(context: Context) : FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        // super.builder already sets the progress bar from progressPercent, the tap intent and
        // auto-cancel off.
        return super.builder(fileTransferStatusData)
                .setContentTitle(mContext.getString(R.string.file_transfer_notification_title))
                .setContentText(mContext.getString(R.string.file_transfer_notification_active_text))
                .build()
    }
}
