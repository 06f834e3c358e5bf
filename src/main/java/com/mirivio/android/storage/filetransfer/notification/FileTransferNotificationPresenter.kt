/*
 * Turns file transfer status events into one system notification. subscribeToFileTransferEvents
 * listens to FileTransferStatusPublisher, wraps each event in FileTransferStatusData on the io
 * scheduler and routes it by state to the matching FileTransferNotificationView method.
 * closeFileTransferNotification disposes that subscription before clearing, so later events stop
 * reposting the notification after it is removed. start is empty, so events reach the notification
 * only after subscribeToFileTransferEvents is called.
 */
package com.mirivio.android.storage.filetransfer.notification

import android.annotation.SuppressLint
import com.mirivio.android.di.StartableModule
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileTransferNotificationPresenter @Inject
constructor(
        private val statusPublisher: FileTransferStatusPublisher,
        private val view: FileTransferNotificationView) : StartableModule {

    // A null or disposed value means nothing is listening; a live value blocks a second
    // subscription.
    private var fileTransferEventsSubscription: Disposable? = null

    @SuppressLint("RxLeakedSubscription")
    override fun start() {
    }

    fun subscribeToFileTransferEvents() {
        // Subscribes only when no live subscription exists, so two calls still give one listener.
        // After closeFileTransferNotification disposes it, a new call subscribes again.
        if (fileTransferEventsSubscription == null ||
                fileTransferEventsSubscription?.isDisposed == true) {
            fileTransferEventsSubscription =
                    statusPublisher.fileTransferEvents()
                            .observeOn(Schedulers.io())
                            .map { FileTransferStatusData(it) }
                            .subscribe({ this.showNotification(it) },
                                    { rxError(this, "Error handling FileTransferEvents for transfer notifications") })
        }
    }

    fun closeFileTransferNotification() {
        unSubscribeToFileTransferEvents()
        view.clearNotifications()
    }

    private fun showNotification(statusData: FileTransferStatusData) {
        // The first matching state wins. A status that matches none of these posts nothing and
        // leaves the current notification unchanged.
        if (statusData.isPreparing()) {
            view.showPreparing(statusData)
        } else if (statusData.isActive()) {
            view.showActive(statusData)
        } else if (statusData.isComplete()) {
            view.showComplete(statusData)
        } else if (statusData.isFailed()) {
            view.showFailed(statusData)
        } else if(statusData.isCanceling()) {
            view.showCanceling(statusData)
        } else if(statusData.isCanceled()) {
            view.showCanceled(statusData)
        }
    }

    private fun unSubscribeToFileTransferEvents() {
        RxHelper.unsubscribe(fileTransferEventsSubscription)
    }
}
