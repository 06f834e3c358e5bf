/*
 * Drives a file transfer progress screen by subscribing to transfer status events on the main
 * thread, wrapping each in FileTransferStatusData and pushing its percent and a status-specific
 * state to the view. The latest status and error are kept so later calls (missing SD card checks,
 * retry after card insert, the cleanup decision on cancel and deferred error dialogs) act on the
 * most recent event. onCreate must run first to start the subscription, and stopFileTransferEvents
 * ends it. Error dialogs can be held back with postponeErrorDialog and shown later through
 * processPendingErrorDialog.
 */
package com.mirivio.android.storage.filetransfer.progress

import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.SdCardChecker
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.storage.filetransfer.status.FileTransferError
import com.mirivio.android.storage.filetransfer.status.FileTransferStatus
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class FileTransferProgressPresenter @Inject constructor(
        private val statusPublisher: FileTransferStatusPublisher,
        private val sdCardChecker: SdCardChecker,
        private val storagePrefs: StoragePrefs,
        private val fileTransferTrigger: FileTransferTrigger,
        private val secondsToApproximateTime: SecondsToApproximateTime,
        private val progressView: FileTransferProgressView) {

    /**
     * Set by onCreate and stays null until then.
     */
    private var subscription: Disposable? = null
    /**
     * While true, FAILED events skip their dialog in updateProgressViews and the error waits in
     * lastTransferError for processPendingErrorDialog.
     */
    private var disableShowingErrorDialog = false
    /**
     * Starts as PREPARING, so a missing card checked before the first event still shows the
     * missing card dialog.
     */
    private var currentTransferStatus = FileTransferStatus.PREPARING
    /**
     * Error carried by the most recent event, or null when that event had none.
     */
    private var lastTransferError: FileTransferError? = null

    fun onCreate() {
        // doOnError shows the failed dialog before the rxError consumer runs, and no further
        // events arrive after an error.
        subscription = statusPublisher.fileTransferEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .map(::FileTransferStatusData)
                .doOnError { progressView.showTransferFailedDialog() }
                .subscribe(::updateProgress) { rxError("Error handling FilesTransferEvents for transfer notifications") }


        // Gives the view a 0 percent start and its destination before any event arrives.
        updateProgressPercentString(0)
        updateStorageLocationType()
    }

    fun stopFileTransferEvents() {
        RxHelper.unsubscribe(subscription)
    }

    fun finishFileTransferOperation() {
        fileTransferTrigger.finishObservingSourceFiles()
        progressView.closeView()
    }

    private fun updateStorageLocationType() {
        // The destination is the opposite of the stored location type.
        progressView.updateDestinationStorageLocationType(
                storagePrefs.storageLocationType.opposite())
    }

    fun retryFileTransfer() {
        // Success is ignored and only failures reach rxError.
        fileTransferTrigger.retryBackgroundTransfer()
                .subscribe({}, rxError("Error retrying File Transfer."))
    }

    fun cancelFileTransfer() {
        // Captured before cancelling, so the choice uses the status at the moment of cancelling
        // rather than any status that arrives while the cancel runs.
        val triggerCleanup = shouldTriggerPostCancelCleanup()
        // Cleanup runs only if the cancel completes, and a failed cancel goes to rxError without
        // cleanup.
        fileTransferTrigger.cancelContentMovingOperation().doOnComplete {
            when (triggerCleanup) {
                true -> doPostCancelCleanup()
            }
        }.subscribe({}, rxError("Error canceling File Transfer."))
    }

    fun checkTransferStatusForMissingSdCard() {
        // Nothing happens while the card is present. For example, with INTERRUPTED and a stored
        // location other than REMOVABLE, the view switches to canceled instead of showing the
        // dialog.
        if (sdCardChecker.isSdCardMissing()) {
            when (currentTransferStatus) {
                FileTransferStatus.PREPARING,
                FileTransferStatus.ACTIVE,
                FileTransferStatus.FINISHING,
                FileTransferStatus.FAILED,
                FileTransferStatus.CANCELING -> {
                    progressView.showMissingSdCardDialog()
                }

                FileTransferStatus.INTERRUPTED -> {
                    when (isSourceRemovable()) {
                        true -> {
                            progressView.showMissingSdCardDialog()
                        }
                        false -> {
                            progressView.updateProgressToCanceled()
                        }
                    }
                }
                // COMPLETE and CANCELED react only when the stored location is REMOVABLE and do
                // nothing otherwise.
                FileTransferStatus.COMPLETE,
                FileTransferStatus.CANCELED -> {
                    when (isSourceRemovable()) {
                        true -> {
                            progressView.showMissingSdCardDialog()
                        }
                    }
                }
            }
        }
    }

    fun retryTransferAfterSdCardInsert() {
        // Only PREPARING, ACTIVE and FAILED transfers are retried, and other states are left as
        // they are.
        if (currentTransferStatus.isPreparing() || currentTransferStatus.isActive() || currentTransferStatus.isFailed()) {
            retryFileTransfer()
        }
    }

    fun postponeErrorDialog() {
        // Clearing the error means only an error that arrives after postponing can be shown later.
        disableShowingErrorDialog = true
        lastTransferError = null
    }

    fun processPendingErrorDialog() {
        // Example: after postponing, a FAILED event with ERROR_SPACE_FULL skips its dialog but
        // stores the error, so this call builds data with zeros plus the current status and that
        // error, and the storage full dialog appears. The flag and error are reset either way.
        if (disableShowingErrorDialog && lastTransferError != null) {
            parseErrorAndDisplayDialog(FileTransferStatusData(0, currentTransferStatus, 0L, lastTransferError))
        }

        disableShowingErrorDialog = false
        lastTransferError = null
    }

    private fun updateProgress(fileTransferStatusData: FileTransferStatusData) {
        // Status and error are stored before the view updates so the other public methods see the
        // latest event.
        currentTransferStatus = fileTransferStatusData.fileTransferStatus
        lastTransferError = fileTransferStatusData.fileTransferError

        updateProgressPercentString(fileTransferStatusData.progressPercent)
        updateProgressViews(fileTransferStatusData)
    }

    private fun updateProgressPercentString(progressPercent: Int) {
        progressView.updateProgress(progressPercent)
    }

    private fun updateProgressViews(transferStatus: FileTransferStatusData) {
        // The first matching branch wins. While dialogs are postponed the FAILED branch is skipped
        // and the later checks are tried.
        when {
            transferStatus.isPreparing() -> progressView.updateProgressToPreparing()
            transferStatus.isActive() -> progressView.updateProgressToTransferring(
                    secondsToApproximateTime.convert(transferStatus.estimatedTimeInSec))

            transferStatus.isComplete() -> progressView.updateProgressToCompleted()
            transferStatus.isFailed() && !disableShowingErrorDialog -> parseErrorAndDisplayDialog(transferStatus)

            transferStatus.isFinishing() -> progressView.updateProgressToFinishing()
            transferStatus.isCanceling() -> progressView.updateProgressToCancelling()
            // INTERRUPTED triggers cleanup instead of a view change.
            transferStatus.isInterrupted() -> doPostCancelCleanup()
            transferStatus.isCanceled() -> progressView.updateProgressToCanceled()
        }
    }

    private fun parseErrorAndDisplayDialog(transferStatus: FileTransferStatusData) {
        // No dialog is shown while the card is missing. A null error, or any error other than
        // these three, shows nothing.
        if (!sdCardChecker.isSdCardMissing()) {
            transferStatus.fileTransferError?.let {
                when (it) {
                    FileTransferError.ERROR_SPACE_FULL -> progressView.showStorageFullErrorDialog()
                    FileTransferError.ERROR_INTERNAL -> progressView.showTransferFailedDialog()
                    FileTransferError.ERROR_READ_ONLY -> progressView.showTransferFailedDialog()
                    else -> Unit
                }
            }

        }
    }

    private fun doPostCancelCleanup() {
        fileTransferTrigger.doPostCancelCleanup()
                .subscribe({}, rxError("Error cleaning up after cancelling file transfer"))
    }

    private fun isSourceRemovable() = storagePrefs.storageLocationType == ContentStorageLocationType.REMOVABLE

    /**
     * Cleanup after cancel is needed when the transfer had failed or was finishing, or when the
     * card is missing.
     */
    private fun shouldTriggerPostCancelCleanup() =
            currentTransferStatus.isFailed() || currentTransferStatus.isFinishing() || sdCardChecker.isSdCardMissing()

}
