/*
 * Works out whether content can move to the storage location opposite the current one, and drives
 * the confirmation view with the result. setupUi sets the direction right away. It then runs
 * initStats off the UI thread through an Rx Completable. On completion continueUiSetup reads the
 * cached fields and picks one view state. pause drops the pending work, and proceed hands the
 * transfer to FileTransferTrigger.
 */
package com.mirivio.android.storage.settings

import android.content.Context

import com.mirivio.android.storage.ContentMover
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.RootDirectoryFinder
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.StorageUtils
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Action

import javax.inject.Inject

class FileTransferConfirmationPresenter @Inject constructor(
        private val appContext: Context,
        private val storageUtils: StorageUtils,
        private val storagePrefs: StoragePrefs,
        private val rootDirectoryFinder: RootDirectoryFinder,
        private val contentMover: ContentMover,
        private val view: FileTransferConfirmationView,
        private val fileTransferTrigger: FileTransferTrigger
) {
    /**
     * These fields are written by initStats on the background thread and read by continueUiSetup
     * only after the Completable completes.
     */
    private var destinationHasEnoughSpace: Boolean = false
    private var sdCardReady: Boolean = false
    /**
     * Setting a new subscription disposes the previous one, so repeated setupUi calls leave only
     * the latest computation running.
     */
    private var disposable: SerialDisposable = SerialDisposable()
    private var destinationFreeSpaceString: String = ""
    private var humanReadableBytesToMove: String = ""

    fun proceed() {
        fileTransferTrigger.startWithGui()
    }

    fun setupUi() {
        view.setTransferDirection(storagePrefs.storageLocationType.opposite())
        disposable.set(Completable.fromAction {
            initStats()
        }.compose(RxHelper.asyncToUiCompletable())
                .subscribe(Action { continueUiSetup() }))
    }

    fun pause() {
        RxHelper.unsubscribe(disposable.get())
    }

    private fun continueUiSetup() {
        view.setBytesInDestinationFree(destinationFreeSpaceString)
        view.setBytesToTransfer(humanReadableBytesToMove)
        // A missing card takes precedence: if the SD card is the destination and not usable, the
        // no-card state shows even if the space check passed.
        if (isDestinationRemovable() && !sdCardReady) {
            view.showNoSdCard()
        } else if (!destinationHasEnoughSpace) {
            view.showNotEnoughSpace()
        } else {
            view.showReadyToTransfer()
        }
    }

    private fun initStats() {
        val destinationFolder = getDestinationFolder()
        destinationFreeSpaceString = storageUtils.getFreeSpaceString(appContext, destinationFolder)
        humanReadableBytesToMove = contentMover.getHumanReadableBytesToMove()
        sdCardReady = rootDirectoryFinder.canUseRemovableStorageFolder()
        // Equal values count as enough; for example, 500 bytes free and 500 to move gives ready.
        destinationHasEnoughSpace = storageUtils.getFreeSpaceIntSafe(destinationFolder) >= contentMover.getBytesToMoveNumber()
    }

    /**
     * Uses the same opposite-location test as isDestinationRemovable and the direction sent to the
     * view.
     */
    private fun getDestinationFolder() =
            if (storagePrefs.storageLocationType.opposite() == ContentStorageLocationType.NONREMOVABLE) {
                rootDirectoryFinder.getNonRemovableStorageFolder()
            } else {
                rootDirectoryFinder.getRemovableStorageFolder()
            }

    private fun isDestinationRemovable() = storagePrefs.storageLocationType.opposite() == ContentStorageLocationType.REMOVABLE

}
