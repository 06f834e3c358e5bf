/*
 * Moves the epubs and audiobooks folders from the current content root to the opposite one,
 * reporting progress and failures through the transfer status handler. A move lists the entries
 * missing from the destination and copies each one under a "-temp" name before renaming it. When
 * the stream completes it switches the stored location type, deletes the local content root and
 * reinitialises the folders. The subscription to the per-entry stream is kept in
 * sourceFilesDisposable, which cancelling disposes and which the per-entry and completion steps
 * check. The in-progress flag in prefs is set when copying starts and cleared in doFinally, or by
 * deleteCopiedContentAfterCancel after a cancel.
 */
package com.mirivio.android.storage

import com.mirivio.android.KoboException
import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.storage.filetransfer.status.FileTransferError
import com.mirivio.android.storage.filetransfer.status.FileTransferException
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler
import com.mirivio.android.util.loge
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.util.rxError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import org.apache.commons.io.FileUtils
import java.io.File
import javax.inject.Inject

class ContentMover @Inject constructor(private val storageDirectories: StorageDirectories,
                                       private val storagePrefs: StoragePrefs,
                                       private val rootDirectoryFinder: RootDirectoryFinder,
                                       private val storageUtils: StorageUtils,
                                       private val newDownloadManager: NewDownloadManager,
                                       private val transferStatusHandler: FileTransferStatusHandler) {

    companion object

    private var sourceFilesDisposable : Disposable? = null

    /**
     * Starts a move only when no transfer is flagged in progress, clearing pending downloads
     * first; otherwise it completes at once and does nothing.
     */
    fun toggleContentStorageLocation(): Completable {
        return if (!storagePrefs.isFileTransferInProgress){
            newDownloadManager.clearAll()
            composeContentMovingOperation()
        } else {
            Completable.complete()
        }
    }

    /**
     * Skips both the in-progress check and the clearing of downloads.
     */
    fun forceToggleContentStorageLocation(): Completable {
        return composeContentMovingOperation()
    }

    fun isContentMovingInProgress(): Boolean {
        // Local copy so the null check and smart cast hold for the mutable property.
        val sourceFilesDisposable = sourceFilesDisposable
        if(sourceFilesDisposable != null && !sourceFilesDisposable.isDisposed) {
            return true
        }
        return false
    }

    /**
     * A negative count comes from getBytesToMoveNumber when the destination root is larger than
     * the source, and is shown as zero bytes.
     */
    fun getHumanReadableBytesToMove(): String {
        val bytesToMove = getBytesToMoveNumber()
        if (bytesToMove < 0) {
            loge("Fast folder size approximation failed because destination is larger than source")
            return FileUtils.byteCountToDisplaySize(0)
        } else {
            return FileUtils.byteCountToDisplaySize(bytesToMove)
        }
    }

    fun getBytesToMoveNumber(): Long {
        val source = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)
        val destination = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType.opposite())
        // Difference of whole-root sizes, not a per-file sum; for example, a 500 MB source and 200
        // MB already copied gives 300 MB, and a root whose size read fails counts as 0.
        return getFolderOrFileSize(File(source)) - getFolderOrFileSize(File(destination))
    }

    fun deleteInactiveContentsFolder() : Completable {
        val inactiveContentsFolder = File(rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType.opposite()))
        return Completable.fromAction {
            deleteDir(inactiveContentsFolder)
        }
    }

    fun wasPreviousTransferInterrupted() : Boolean {
        val otherStorageLocation = storagePrefs.storageLocationType.opposite()
        return storagePrefs.isFileTransferInProgress && File(rootDirectoryFinder.getContentRootMountPoint(otherStorageLocation)).exists()
    }

    fun cancelMovingContent() : Completable {
        return Completable.fromAction{
                    // Disposing stops the per-entry stream before its next entry, but an entry
                    // already being copied runs to the end, because copyContent blocks.
                    RxHelper.unsubscribe(sourceFilesDisposable)
                    transferStatusHandler.postFileTransferCancelingEvent()
                    }
                .compose(RxHelper.asyncToUiCompletable())
    }

    fun closeSourceFileObservable() {
        RxHelper.unsubscribe(sourceFilesDisposable)
    }

    /**
     * Removes the partial destination root, then clears the in-progress flag and posts the
     * canceled event, even if the delete throws.
     */
    fun deleteCopiedContentAfterCancel() : Completable {
        return deleteInactiveContentsFolder()
                .doFinally {
                    storagePrefs.isFileTransferInProgress = false
                    transferStatusHandler.postFileTransferCanceledEvent()
                }
    }

    private fun composeContentMovingOperation(): Completable {
        // The target is always the opposite of the stored type, and doFinally clears the flag even
        // when the move throws.
        return Completable.fromAction { moveContentsWithProgress(storagePrefs.storageLocationType.opposite()) }
                .doFinally { storagePrefs.isFileTransferInProgress = false }
                .compose(RxHelper.asyncToUiCompletable())
    }

    /**
     * Returns false instead of throwing, so callers can log and carry on.
     */
    private fun deleteDir(directory: File): Boolean {
        return try {
            FileUtils.deleteDirectory(directory)
            true
        } catch (e: Exception) {
            loge("Error deleting " + directory + ": " + e)
            false
        }
    }

    private fun moveContentsWithProgress(contentStorageLocationType: ContentStorageLocationType) {
        // Set before any file is touched, so a run that never reaches doFinally leaves it true for
        // wasPreviousTransferInterrupted.
        storagePrefs.isFileTransferInProgress = true
        transferStatusHandler.postFileTransferPreparingEvent()

        val sourceRootDir = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)
        val destinationRootDir = rootDirectoryFinder.getContentRootMountPoint(contentStorageLocationType)
        // Entries keep their content-type prefix, so the union cannot merge an epub and an
        // audiobook that share a name.
        val contentsToMove = getListOfContentsToMove(sourceRootDir, destinationRootDir, StorageUtils.EPUBS_PATH)
        val allContentsToMove = contentsToMove.union(getListOfContentsToMove(sourceRootDir, destinationRootDir, StorageUtils.AUDIOBOOKS_PATH))

        // The byte total uses whole-root sizes and is computed before any copying starts.
        transferStatusHandler.initFileTransferStats(allContentsToMove.size, getBytesToMoveNumber())

        try {
            moveContents(sourceRootDir, destinationRootDir, allContentsToMove,  contentStorageLocationType)
        } catch (e: KoboException) {
            loge ("Error moving contents: " + e)
            parseAndPostFailure(e)
        }
    }

    private fun moveContents(sourceRootDir: String, destinationRootDir: String, files: Collection<String>, contentStorageLocationType: ContentStorageLocationType) {
        storageUtils.createPath(destinationRootDir)
        // fromIterable emits on the calling thread, so subscribe returns only after every entry is
        // copied or the stream is disposed or fails. doOnSubscribe stores the disposable first, so
        // cancelMovingContent can reach it during the loop. A copy failure inside map goes to
        // doOnError, and doOnComplete is then skipped.
        Observable.fromIterable(files)
                .doOnSubscribe{disposable -> sourceFilesDisposable = disposable}
                .map {content -> copyContent(sourceRootDir, destinationRootDir, content)}
                .doOnComplete { performPostCopyOperation(contentStorageLocationType) }
                .doOnError {error -> parseAndPostFailure(error)}
                .subscribe(Functions.emptyConsumer(), rxError("Error moving content"))
    }

    private fun performPostCopyOperation(newContentStorageLocationType: ContentStorageLocationType) {
        // With nothing to move, fromIterable hands over an EmptyDisposable whose isDisposed is
        // true, so it is excluded to keep an empty move from looking cancelled.
        if(sourceFilesDisposable !is EmptyDisposable && sourceFilesDisposable?.isDisposed?:false) {
            // The transfer was cancelled.
            return
        }
        transferStatusHandler.postFileTransferFinishingEvent()
        try {
            // If this throws after the location type has been switched, a failure is posted, but
            // prefs already name the new location.
            updateMetadata(newContentStorageLocationType)
            transferStatusHandler.postFileTransferCompleteEvent()
        } catch (e: Exception) {
            parseAndPostFailure(e)
        }
    }

    private fun copyContent(sourceRootDir: String, destinationRootDir: String, file: String){
        transferStatusHandler.postFileTransferActiveEvent()
        copyDirectory(sourceRootDir + file, destinationRootDir + file)
        // Checked after the copy, so a cancel during this entry posts the interrupted event once
        // the copy ends.
        checkAndPostCancellation()
        transferStatusHandler.incrementCurrentFileCount()
    }

    private  fun checkAndPostCancellation() {
        if(sourceFilesDisposable?.isDisposed?:false) {
            transferStatusHandler.postFileTransferInterruptedEvent()
        }
    }

    private fun parseAndPostFailure(throwable: Throwable) {
        loge("Exception: " + throwable)
        try {
            // Only FileTransferException gets a specific reason: lack of space is checked first,
            // then the read-only message suffix. Anything else, or an exception while checking,
            // ends in ERROR_INTERNAL.
            if(throwable is FileTransferException) {
                if(!hasEnoughSpaceInDestination()) {
                    transferStatusHandler.postFileTransferFailEvent(FileTransferError.ERROR_SPACE_FULL)
                    return
                }
                val message = throwable.message
                if(message != null && message.endsWith("exists but is read-only")) {
                    transferStatusHandler.postFileTransferFailEvent(FileTransferError.ERROR_READ_ONLY)
                    return
                }
            }
        } catch (e: Exception) {
            loge("Error in accessing destination storage or parsing error: " + e)
        }
        transferStatusHandler.postFileTransferFailEvent(FileTransferError.ERROR_INTERNAL)
    }

    private fun updateMetadata(newContentStorageLocationType: ContentStorageLocationType) {
        storagePrefs.storageLocationType = newContentStorageLocationType
        // A failed delete is only logged, and the folders are reinitialised anyway.
        if(!deleteDir(File(storageDirectories.localContentRootDir))) {
            loge("Error deleting inactive content folder " + storageDirectories.localContentRootDir + " ")
        }
        storageDirectories.initContentFolders(true)
    }

    private fun getListOfContentsToMove(folderToMove: String, destinationFolder: String, contentType: String): Collection<String> {
        val allContentsInSource = getContentsSet(folderToMove + contentType)
        val allContentsInDestination = getContentsSet(destinationFolder + contentType)
        // Drops leftover "-temp" copies and names already in the destination, so a repeated move
        // copies only what is missing; for example, source {a, b, c-temp} and destination {a} give
        // [contentType + "b"].
        return allContentsInSource
            .filter { entryName-> !entryName.endsWith("-temp") && !allContentsInDestination.contains(entryName)}
            .map{entryName -> contentType + entryName}
    }

    private fun getContentsSet(folder: String): Set<String> {
        val result = HashSet<String>()
        // listFiles returns null for a missing or unreadable folder, which yields an empty set.
        val contentsList = File(folder).listFiles()

        if(contentsList != null) {
            for (it in contentsList) {
                result.add(it.name)
            }
        }
        return result
    }

    /**
     * Copies under name + "-temp" and then renames, so a partial copy never has the final name
     * that getListOfContentsToMove treats as already moved. An existing destination is skipped.
     * Any error is rethrown as FileTransferException so parseAndPostFailure can classify it.
     */
    private fun copyDirectory(folderToCopy: String, destinationDir: String) {
        try {
            val toCopy = File(folderToCopy)
            val tempFileName = File(destinationDir + "-temp")
            if(!File(destinationDir).exists()) {
                if(toCopy.isDirectory) {
                    FileUtils.copyDirectory(toCopy, tempFileName)
                } else {
                    FileUtils.copyFile(toCopy, tempFileName)
                }
                tempFileName.renameTo(File(tempFileName.toString().removeSuffix("-temp")))

                // Feeds each copied entry's size into the time estimate.
                transferStatusHandler.updateEstimatedTime(getFolderOrFileSize(toCopy))
            }
        } catch (e: Exception) {
            loge("Error copying " + folderToCopy + " to " + destinationDir + ": " + e)
            throw FileTransferException(e.message, e)
        }
    }

    private fun getFolderOrFileSize(file: File) : Long {
        try {
            return FileUtils.sizeOf(file)
        } catch (e: Exception) {
            loge("Directory size check failed: " + e)
            // Returning 0 on failure can make the size difference in getBytesToMoveNumber too
            // large or negative.
            return 0
        }
    }

    private fun hasEnoughSpaceInDestination(): Boolean {
        val destination = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType.opposite())
        // Compares free space at the opposite root with the bytes still left; an exception here is
        // caught by parseAndPostFailure.
        return storageUtils.getFreeSpaceInt(destination) >= transferStatusHandler.getFileTransferBytesLeftToMove()
    }
}
