/*
 * Defines what the presenter calls to render a transfer: a percent update, one method per transfer
 * state, dialogs for failure, a missing card and full storage, and closing the screen.
 */
package com.mirivio.android.storage.filetransfer.progress

import com.mirivio.android.storage.ContentStorageLocationType

interface FileTransferProgressView {

    fun updateDestinationStorageLocationType(storageLocationType: ContentStorageLocationType)

    fun updateProgressToPreparing()

    fun updateProgressToCancelling()

    fun updateProgressToCanceled()

    /**
     * The presenter passes text built by SecondsToApproximateTime.convert.
     */
    fun updateProgressToTransferring(remainingTime: String)

    fun updateProgressToCompleted()

    fun updateProgressToFinishing()

    fun closeView()

    fun showTransferFailedDialog()

    fun showMissingSdCardDialog()

    fun showStorageFullErrorDialog()

    fun updateProgress(progressPercent: Int)
}
