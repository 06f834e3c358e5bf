/*
 * Builds the notification shown while a cancel is in progress, using the shared title and the
 * cancel progress dialog string as its text.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import android.content.Context
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.walmart.R
import javax.inject.Inject

class CancelingNotificationBuilder @Inject
constructor(context: Context) : FileTransferNotificationBuilder(context) {

    internal fun build(fileTransferStatusData: FileTransferStatusData): Notification {
        // The progress bar, tap intent and auto-cancel off all come from the base builder's setup.
        return super.builder(fileTransferStatusData)
                .setContentTitle(mContext.getString(R.string.file_transfer_notification_title))
                .setContentText(mContext.getString(R.string.file_transfer_progress_cancel_progress_dialog_text))
                .build()
    }
}
