package com.mirivio.android.storage.settings

import android.content.Context

import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.storage.ContentMover
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.RootDirectoryFinder
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.StorageUtils
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.functions.Functions

import javax.inject.Inject

/**
 * Presenter which is responsible for checking current storage state, and setting up the storage selector button state.
 */
class StorageSelectorPresenter @Inject constructor(
        private val context: Context,
        private val storagePrefs: StoragePrefs,
        private val rootDirectoryFinder: RootDirectoryFinder,
        private val storageUtils: StorageUtils,
        private val view: StorageSelectorView,
        private val navigator: Navigator,
        private val fileTransferTrigger: FileTransferTrigger,
        private val contentMover: ContentMover) {

    /**
     * These fields are written by initStats on a background thread and read only after it
     * completes, on the UI thread.
     */
    private var sdCardFreeSpaceString: String = ""
    private var internalStorageFreeSpaceString: String = ""
    private var isSdCardReady: Boolean = false
    private var sdCardHasEnoughFreeSpace: Boolean = false
    private var internalStorageHasEnoughFreeSpace: Boolean = false
    /**
     * Holds one stats task at a time, so calling setupRadioButtons again disposes the earlier task
     * before starting the next.
     */
    private val initStatsDisposable = SerialDisposable()

    private val isSdCardActiveStorageLocation: Boolean
        get() = storagePrefs.storageLocationType == ContentStorageLocationType.REMOVABLE

    /**
     * Checks current storage state, and starts a task to determine if the selected storage has enough space to
     * transfer library contents. If not, the view will be notified that the storage location is full.
     */
    fun setupRadioButtons() {
        // The view calls run only after initStats has filled every field, and the current
        // selection is set before the free-space labels.
        initStatsDisposable.set(Completable.fromAction { initStats() }
                .compose(RxHelper.asyncToUiCompletable())
                .subscribe({
                    selectCurrentStorage()
                    setInternalStorageInfo()
                    setSdCardInfo()
                }))
    }

    /**
     * If the SD card is not the active storage location, selects the SD card radio button
     * and displays the confirmation dialog.
     */
    fun transferToSdCard() {
        if (!isSdCardActiveStorageLocation) {
            view.selectSdCard()
            view.showConfirmationDialog()
        }
    }

    /**
     * If the SD card is the active storage location, selects the internal storage radio button
     * and displays the confirmation dialog.
     */
    fun transferToInternalStorage() {
        if (isSdCardActiveStorageLocation) {
            view.selectInternalStorage()
            view.showConfirmationDialog()
        }
    }

    /**
     * Disposing the current task means the view callbacks in setupRadioButtons never fire after
     * pause.
     */
    fun pause() {
        RxHelper.unsubscribe(initStatsDisposable.get())
    }

    /**
     * Starts a background transfer if there are no contents to move, or opens the file transfer
     * confirmation screen if there are contents to move.
     */
    fun proceed() {
        // Zero bytes to move means nothing needs confirming, so the location switch runs at once
        // in the background.
        if (contentMover.getBytesToMoveNumber() < 1) {
            view.setToBusyState()
            // The view leaves the busy state whether the transfer completes or fails, because
            // doFinally runs on both.
            fileTransferTrigger.startBackgroundTransfer()
                    .doFinally { view.setToReadyState() }
                    .subscribe(Functions.EMPTY_ACTION,
                            RxHelper.errorAction(javaClass.simpleName, "Error executing background transfer"))
        } else {
            navigator.openFileTransferConfirmation(context)
        }
    }

    /**
     * Determines removable storage presence, and storage capacity levels for both storage locations, then stores
     * the values as instance variables.
     */
    private fun initStats() {
        val removableStorageLocation = rootDirectoryFinder.getRemovableStorageFolder()
        val internalRootLocation = rootDirectoryFinder.findRootDir()
        val bytesToMove = contentMover.getBytesToMoveNumber()
        // An empty path means no removable storage was found. The SD card free-space values below
        // are then computed for that empty path and are not shown.
        isSdCardReady = removableStorageLocation.isNotEmpty()
        internalStorageFreeSpaceString = storageUtils.getFreeSpaceString(context, internalRootLocation)
        sdCardFreeSpaceString = storageUtils.getFreeSpaceString(context, removableStorageLocation)
        // Space only has to cover the bytes to move. With 0 bytes to move, both checks pass.
        internalStorageHasEnoughFreeSpace = storageUtils.getFreeSpaceIntSafe(internalRootLocation) >= bytesToMove
        sdCardHasEnoughFreeSpace = storageUtils.getFreeSpaceIntSafe(removableStorageLocation) >= bytesToMove
    }

    /**
     * If a SD card is present and is the active storage location, selects the SD card radio button.
     * Otherwise, selects the internal storage radio button.
     */
    private fun selectCurrentStorage() {
        // The SD card stays selected only while it is both active and present, so a missing active
        // card shows internal storage as selected.
        if (isSdCardReady && isSdCardActiveStorageLocation) {
            view.selectSdCard()
        } else {
            view.selectInternalStorage()
        }
    }

    /**
     * If the internal storage is not the active storage location and there is not enough space to move to the internal
     * storage location, the radio button will be labelled as full. Otherwise
     * the free space string for the internal storage location will be set.
     */
    private fun setInternalStorageInfo() {
        // Internal storage is labelled full only when it is the move target, which means the SD
        // card is active.
        if (isSdCardActiveStorageLocation && !internalStorageHasEnoughFreeSpace) {
            view.labelInternalStorageAsFull()
        } else {
            view.setInternalStorageFreeSpace(internalStorageFreeSpaceString)
        }
    }

    /**
     * If the SD card is not present, notifies the view via a callback, otherwise if the SD card is not the currently
     * active storage location and there is not enough space to move to the removable storage location,
     * the radio button will be labelled as full. Otherwise
     * the free space string for the SD card location will be set.
     */
    private fun setSdCardInfo() {
        // A missing SD card takes priority over the full or free-space labels.
        if (!isSdCardReady) {
            view.setSdCardNotReady()
        } else if (!isSdCardActiveStorageLocation && !sdCardHasEnoughFreeSpace) {
            view.labelSdCardAsFull()
        } else {
            view.setSdCardFreeSpace(sdCardFreeSpaceString)
        }
    }

}
