/*
 * Maps each transfer state to the injected builder that renders it, so
 * FileTransferNotificationView can get a Notification per state without knowing the builders. Each
 * create method passes the status straight to one builder. The builders share their base setup
 * through FileTransferNotificationBuilder and differ only in content text. Adding a state needs a
 * new builder, a constructor parameter and a create method here, a show method in the view, and a
 * branch in FileTransferNotificationPresenter.showNotification.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.Notification
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import javax.inject.Inject

class FileTransferNotificationFactory @Inject
constructor(private val activeNotificationBuilder: ActiveNotificationBuilder,
            private val completeNotificationBuilder: CompleteNotificationBuilder,
            private val failedNotificationBuilder: FailedNotificationBuilder,
            private val preparingNotificationBuilder: PreparingNotificationBuilder,
            private val cancelingNotificationBuilder: CancelingNotificationBuilder,
            private val canceledNotificationBuilder: CanceledNotificationBuilder) {

    fun createActive(statusData: FileTransferStatusData): Notification {
        return activeNotificationBuilder.build(statusData)
    }

    fun createComplete(statusData: FileTransferStatusData): Notification {
        return completeNotificationBuilder.build(statusData)
    }

    fun createFailed(statusData: FileTransferStatusData): Notification {
        return failedNotificationBuilder.build(statusData)
    }

    fun createPreparing(statusData: FileTransferStatusData): Notification {
        return preparingNotificationBuilder.build(statusData)
    }

    fun createCanceling(statusData: FileTransferStatusData): Notification {
        return cancelingNotificationBuilder.build(statusData)
    }

    fun createCanceled(statusData: FileTransferStatusData): Notification {
        return canceledNotificationBuilder.build(statusData)
    }
}
